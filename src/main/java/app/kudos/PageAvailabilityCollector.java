/*
 * Coroutine body that, for each Resource it receives, writes into the view model's isLoadingState
 * whether the resource holds a Page that is not restricted. invoke gets a fresh copy from create,
 * which stores the emitted value on it. It then runs invokeSuspend on that copy, so emissions
 * never share the value field.
 */
package app.kudos;

import app.data.Resource;

import androidx.compose.runtime.MutableState;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;
import com.quaranix.messenger.android.io.persistence.data.Page;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PageAvailabilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {
  public final CreatePollOrKudosViewModel viewModel;
  /**
   * Assigned only by create on the new copy. It holds the Resource read by invokeSuspend.
   */
  public Object value;

  public PageAvailabilityCollector(CreatePollOrKudosViewModel viewModel, Continuation completion) {
    super(2, completion);
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    PageAvailabilityCollector collector = (PageAvailabilityCollector) create(object, (Continuation) object2);
    Unit unit = Unit.INSTANCE;
    collector.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    PageAvailabilityCollector collector = new PageAvailabilityCollector(viewModel, completion);
    collector.value = value;
    return collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    IntrinsicsKt.getCOROUTINE_SUSPENDED();
    // Rethrows a failed resume result before any state is written.
    ResultKt.throwOnFailure(result);
    Resource pageRequest = (Resource) this.value;
    MutableState isLoadingState = this.viewModel.isLoadingState;
    Page page = (Page) pageRequest.getData();
    // True only for a non-null Page whose restricted flag is false. Null data or a restricted page
    // gives false.
    isLoadingState.setValue(Boxing.boxBoolean(page != null && !page.restricted));
    return Unit.INSTANCE;
  }
}
