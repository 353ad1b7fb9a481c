/*
 * Coroutine body that, for each Resource it receives, writes into the view model's isLoadingState
 * whether that resource holds a Community that is not restricted. invoke asks create for a fresh
 * copy that stores the incoming value, then runs invokeSuspend on that copy. Because of this, one
 * instance can serve many emissions without sharing value between them.
 */
package app.kudos;

import app.data.Resource;

import androidx.compose.runtime.MutableState;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;
import com.quaranix.messenger.android.io.persistence.data.Community;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CommunityAvailabilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {
  public final CreatePollOrKudosViewModel viewModel;
  /**
   * Set only by create on the fresh copy. It holds the Resource that invokeSuspend reads.
   */
  public Object value;

  public CommunityAvailabilityCollector(CreatePollOrKudosViewModel viewModel, Continuation completion) {
    super(2, completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    CommunityAvailabilityCollector collector = (CommunityAvailabilityCollector) create(object, (Continuation) object2);
    Unit unit = Unit.INSTANCE;
    collector.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    CommunityAvailabilityCollector collector = new CommunityAvailabilityCollector(viewModel, completion);
    collector.value = value;
    return collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    IntrinsicsKt.getCOROUTINE_SUSPENDED();
    // Rethrows if the resumed result carries a failure, before any state is written.
    ResultKt.throwOnFailure(result);
    Resource communityRequest = (Resource) this.value;
    MutableState isLoadingState = this.viewModel.isLoadingState;
    Community community = (Community) communityRequest.getData();
    // True only when getData returns a Community whose restricted flag is false. Null data yields
    // false, and so does a restricted community.
    isLoadingState.setValue(Boxing.boxBoolean(community != null && !community.restricted));
    return Unit.INSTANCE;
  }
}
