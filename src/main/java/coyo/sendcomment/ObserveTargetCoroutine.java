/*
 * Coroutine body that starts observing one target through the view model's repository. A null or
 * blank target id returns at once. Otherwise it builds a TargetKey from parent id, target type
 * value, target id and origin, and returns early if the view model's observers map already holds
 * that key, so each key is registered at most once here. A new key gets a ViewModelObserver
 * attached with observeForever to repository.observe(key) and recorded in the map under that key.
 * LiveData keeps such observers until removeObserver is called, and the map is what holds them for
 * that.
 */
package coyo.sendcomment;

import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum;

import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import model.TargetKey;
import model.TargetOrigin;

import observers.ViewModelObserver;

public final class ObserveTargetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String targetId;
    public final String parentId;
    public final TargetTypeEnum targetType;
    public final TargetOrigin origin;
    public final SubscriptionViewModel viewModel;

    public ObserveTargetCoroutine(String targetId, String parentId, TargetTypeEnum targetType, TargetOrigin origin,
            SubscriptionViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.targetId = targetId;
        this.parentId = parentId;
        this.targetType = targetType;
        this.origin = origin;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ObserveTargetCoroutine(this.targetId, this.parentId, this.targetType, this.origin, this.viewModel,
                continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ObserveTargetCoroutine) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows at once if the coroutine was resumed with a failure, before any observer is
        // registered.
        ResultKt.throwOnFailure(result);
        Unit unit = Unit.INSTANCE;
        String targetId = this.targetId;
        // Example: a targetId of "   " counts as blank, so Unit is returned without touching the
        // map or the repository.
        if (targetId != null && !StringsKt.isBlank(targetId)) {
            String typeValue = this.targetType.getValue();
            TargetKey key = new TargetKey(this.parentId, typeValue, targetId, this.origin);
            SubscriptionViewModel viewModel = this.viewModel;
            // already observed for this key
            if (viewModel.observers.containsKey(key)) {
                return unit;
            }
            LinkedHashMap observers = viewModel.observers;
            Observer observer = (Observer) observers.get(key);
            if (observer == null) {
                observer = new ViewModelObserver(viewModel, 10);
            }
            // The observer is registered first and stored after, so the map only holds keys whose
            // observers were actually attached.
            viewModel.repository.observe(key).observeForever(observer);
            observers.put(key, observer);
        }
        return unit;
    }
}
