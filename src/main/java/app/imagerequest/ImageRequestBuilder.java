/*
 * Collects image request settings and turns them into an ImageRequest. A builder starts either
 * from RequestDefaults.DEFAULT_OPTIONS with everything unset, or from an existing ImageRequest
 * whose values and explicitly defined options it copies. build() resolves each unset value: null
 * objects, zero ints and null Booleans fall back to the DefaultRequestOptions in defaults.
 * Lifecycle, size resolver and scale first fall back to values resolved for a source request, then
 * to the context, a DisplaySizeResolver and 2. The raw settings are also packed into a
 * DefinedRequestOptions, so a builder made later from the result can tell explicit choices from
 * defaulted ones.
 */
package app.imagerequest;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.kudos.PollOrKudosScreens;

import decode.DecoderFactory;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.CoroutineDispatcher;

import memory.MemoryCacheKey;

import size.DisplaySizeResolver;
import size.SizeResolver;
import size.ViewSizeResolver;

import target.Target;

import transition.TransitionFactory;

import util.RequestDefaults;
import util.RequestUtils;

import okhttp3.Headers;

public final class ImageRequestBuilder {
    public final Context context;
    /**
     * Fallback source for every setting build() finds unset; the copy constructor replaces it with
     * the source request's own defaults.
     */
    public DefaultRequestOptions defaults;
    public Object data;
    public Target target;
    public final RequestListener listener;
    public final MemoryCacheKey memoryCacheKey;
    public final String diskCacheKey;
    public final Bitmap.Config bitmapConfig;
    public final ColorSpace colorSpace;
    /**
     * Zero marks precision as unset, and build() then takes defaults.precision.
     */
    public int precision;
    public final FetcherFactory fetcherFactory;
    public DecoderFactory decoderFactory;
    public final List transformations;
    public final TransitionFactory transitionFactory;
    public final Headers.Builder headers;
    public final Map tags;
    public final boolean allowConversionToBitmap;
    public final Boolean allowHardware;
    public final Boolean allowRgb565;
    public final boolean premultipliedAlpha;
    /**
     * The three cache policies use zero as the unset marker; build() swaps each zero for the
     * matching policy in defaults.
     */
    public final int memoryCachePolicy;
    public final int diskCachePolicy;
    public final int networkCachePolicy;
    public final CoroutineDispatcher interceptorDispatcher;
    public final CoroutineDispatcher fetcherDispatcher;
    public final CoroutineDispatcher decoderDispatcher;
    public final CoroutineDispatcher transformationDispatcher;
    /**
     * Null until set; build() then uses BiometricPromptCoroutine.EMPTY instead.
     */
    public HeadersBuilder parameters;
    public final MemoryCacheKey placeholderMemoryCacheKey;
    public final Integer placeholderResId;
    public final Drawable placeholderDrawable;
    public final Integer errorResId;
    public final Drawable errorDrawable;
    public final Integer fallbackResId;
    public final Drawable fallbackDrawable;
    public final Lifecycle lifecycle;
    /**
     * Explicit size resolver; null lets build() reuse resolvedSizeResolver or create a
     * DisplaySizeResolver on the context.
     */
    public SizeResolver sizeResolver;
    /**
     * Zero marks scale as unset.
     */
    public int scale;
    /**
     * Values taken from a source request built for the same context; build() consults them only
     * when the matching explicit field is unset.
     */
    public Lifecycle resolvedLifecycle;
    public SizeResolver resolvedSizeResolver;
    public int resolvedScale;

    /**
     * Starts with every option unset, so build() takes them all from
     * RequestDefaults.DEFAULT_OPTIONS; transformations start as an empty list, and
     * allowConversionToBitmap and premultipliedAlpha start as true.
     */
    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = RequestDefaults.DEFAULT_OPTIONS;
        this.data = null;
        this.target = null;
        this.listener = null;
        this.memoryCacheKey = null;
        this.diskCacheKey = null;
        this.bitmapConfig = null;
        this.colorSpace = null;
        this.precision = 0;
        this.fetcherFactory = null;
        this.decoderFactory = null;
        this.transformations = CollectionsKt.emptyList();
        this.transitionFactory = null;
        this.headers = null;
        this.tags = null;
        this.allowConversionToBitmap = true;
        this.allowHardware = null;
        this.allowRgb565 = null;
        this.premultipliedAlpha = true;
        this.memoryCachePolicy = 0;
        this.diskCachePolicy = 0;
        this.networkCachePolicy = 0;
        this.interceptorDispatcher = null;
        this.fetcherDispatcher = null;
        this.decoderDispatcher = null;
        this.transformationDispatcher = null;
        this.parameters = null;
        this.placeholderMemoryCacheKey = null;
        this.placeholderResId = null;
        this.placeholderDrawable = null;
        this.errorResId = null;
        this.errorDrawable = null;
        this.fallbackResId = null;
        this.fallbackDrawable = null;
        this.lifecycle = null;
        this.sizeResolver = null;
        this.scale = 0;
        this.resolvedLifecycle = null;
        this.resolvedSizeResolver = null;
        this.resolvedScale = 0;
    }

    /**
     * Options that may come from defaults are read from request.defined, which keeps them as
     * explicitly set, rather than from the resolved request fields. A value that was defaulted
     * stays unset here, so the next build() resolves it again against defaults instead of freezing
     * it. Other values such as data, target and colorSpace are copied from the request directly.
     */
    public ImageRequestBuilder(ImageRequest request, Context context) {
        this.context = context;
        this.defaults = request.defaults;
        this.data = request.data;
        this.target = request.target;
        this.listener = request.listener;
        this.memoryCacheKey = request.memoryCacheKey;
        this.diskCacheKey = request.diskCacheKey;
        DefinedRequestOptions defined = request.defined;
        this.bitmapConfig = defined.bitmapConfig;
        this.colorSpace = request.colorSpace;
        this.precision = defined.precision;
        this.fetcherFactory = request.fetcherFactory;
        this.decoderFactory = request.decoderFactory;
        this.transformations = request.transformations;
        this.transitionFactory = defined.transitionFactory;
        // Headers, tags and parameters each get a fresh mutable builder or map, so edits through
        // this builder leave the source request's collections unchanged.
        this.headers = request.headers.newBuilder();
        this.tags = MapsKt.toMutableMap(request.tags.tagMap);
        this.allowConversionToBitmap = request.allowConversionToBitmap;
        this.allowHardware = defined.allowHardware;
        this.allowRgb565 = defined.allowRgb565;
        this.premultipliedAlpha = request.premultipliedAlpha;
        this.memoryCachePolicy = defined.memoryCachePolicy;
        this.diskCachePolicy = defined.diskCachePolicy;
        this.networkCachePolicy = defined.networkCachePolicy;
        this.interceptorDispatcher = defined.interceptorDispatcher;
        this.fetcherDispatcher = defined.fetcherDispatcher;
        this.decoderDispatcher = defined.decoderDispatcher;
        this.transformationDispatcher = defined.transformationDispatcher;
        this.parameters = new HeadersBuilder(request.parameters);
        this.placeholderMemoryCacheKey = request.placeholderMemoryCacheKey;
        this.placeholderResId = request.placeholderResId;
        this.placeholderDrawable = request.placeholderDrawable;
        this.errorResId = request.errorResId;
        this.errorDrawable = request.errorDrawable;
        this.fallbackResId = request.fallbackResId;
        this.fallbackDrawable = request.fallbackDrawable;
        this.lifecycle = defined.lifecycle;
        this.sizeResolver = defined.sizeResolver;
        this.scale = defined.scale;
        // resolved values are only reused when the request was built for the same context
        if (request.context == context) {
            this.resolvedLifecycle = request.lifecycle;
            this.resolvedSizeResolver = request.sizeResolver;
            this.resolvedScale = request.scale;
        } else {
            // With a different context they are cleared, so build() looks up the lifecycle from
            // this builder's context and creates a new DisplaySizeResolver unless those are set
            // explicitly.
            this.resolvedLifecycle = null;
            this.resolvedSizeResolver = null;
            this.resolvedScale = 0;
        }
    }

    /**
     * Each value follows one rule: the explicit field if set, else the matching default.
     * Lifecycle, size resolver and scale insert the resolved values from a source request before
     * their own fallbacks. The builder's fields are only read, so calling build() twice gives
     * requests with the same settings.
     */
    public final ImageRequest build() {
        Context context = this.context;
        Object data = this.data;
        // Null data is replaced with PasswordComplexity.INSTANCE, so the request is given that
        // object rather than null.
        Object resolvedData = data == null ? PasswordComplexity.INSTANCE : data;
        Target target = this.target;
        RequestListener listener = this.listener;
        MemoryCacheKey memoryCacheKey = this.memoryCacheKey;
        String diskCacheKey = this.diskCacheKey;
        Bitmap.Config bitmapConfig = this.bitmapConfig;
        // Example: bitmapConfig left null with defaults.bitmapConfig ARGB_8888 resolves to
        // ARGB_8888, while an explicit RGB_565 is kept.
        Bitmap.Config config = bitmapConfig == null ? this.defaults.bitmapConfig : bitmapConfig;
        ColorSpace colorSpace = this.colorSpace;
        int precision = this.precision;
        // Zero is the unset marker: precision 0 with a default of 2 resolves to 2, while any
        // nonzero precision is kept as given.
        int resolvedPrecision = precision == 0 ? this.defaults.precision : precision;
        FetcherFactory fetcherFactory = this.fetcherFactory;
        DecoderFactory decoderFactory = this.decoderFactory;
        List transformations = this.transformations;
        TransitionFactory transitionFactory = this.transitionFactory;
        TransitionFactory resolvedTransitionFactory =
                transitionFactory == null ? this.defaults.transitionFactory : transitionFactory;
        Headers.Builder headers = this.headers;
        Headers builtHeaders;
        // Headers that were never set become RequestUtils.EMPTY_HEADERS; otherwise they are built
        // from the stored builder.
        if (headers != null) {
            builtHeaders = headers.build();
        } else {
            builtHeaders = null;
        }
        if (builtHeaders == null) {
            builtHeaders = RequestUtils.EMPTY_HEADERS;
        } else {
            Bitmap.Config[] validConfigs = RequestUtils.VALID_CONFIGS;
        }
        Map tags = this.tags;
        Tags builtTags;
        // Set tags are wrapped in a Tags object through PollOrKudosScreens.toImmutableMap; unset
        // tags become Tags.EMPTY.
        if (tags != null) {
            builtTags = new Tags(PollOrKudosScreens.toImmutableMap(tags));
        } else {
            builtTags = null;
        }
        Tags resolvedTags = builtTags == null ? Tags.EMPTY : builtTags;
        boolean allowConversionToBitmap = this.allowConversionToBitmap;
        Boolean allowHardware = this.allowHardware;
        // A null Boolean means unset, so an explicit true or false both override the default
        // value.
        boolean resolvedAllowHardware = allowHardware != null ? allowHardware.booleanValue() : this.defaults.allowHardware;
        Boolean allowRgb565 = this.allowRgb565;
        boolean resolvedAllowRgb565 = allowRgb565 != null ? allowRgb565.booleanValue() : this.defaults.allowRgb565;
        boolean premultipliedAlpha = this.premultipliedAlpha;
        int memoryCachePolicy = this.memoryCachePolicy;
        // Example: memoryCachePolicy 0 takes defaults.memoryCachePolicy, while a nonzero policy is
        // kept; disk and network policies follow the same rule.
        int resolvedMemoryCachePolicy = memoryCachePolicy == 0 ? this.defaults.memoryCachePolicy : memoryCachePolicy;
        int diskCachePolicy = this.diskCachePolicy;
        int resolvedDiskCachePolicy = diskCachePolicy == 0 ? this.defaults.diskCachePolicy : diskCachePolicy;
        int networkCachePolicy = this.networkCachePolicy;
        int resolvedNetworkCachePolicy =
                networkCachePolicy == 0 ? this.defaults.networkCachePolicy : networkCachePolicy;
        CoroutineDispatcher interceptorDispatcher = this.interceptorDispatcher;
        // Each dispatcher left null falls back to the matching dispatcher in defaults.
        CoroutineDispatcher resolvedInterceptorDispatcher =
                interceptorDispatcher == null ? this.defaults.interceptorDispatcher : interceptorDispatcher;
        CoroutineDispatcher fetcherDispatcher = this.fetcherDispatcher;
        CoroutineDispatcher resolvedFetcherDispatcher =
                fetcherDispatcher == null ? this.defaults.fetcherDispatcher : fetcherDispatcher;
        CoroutineDispatcher decoderDispatcher = this.decoderDispatcher;
        CoroutineDispatcher resolvedDecoderDispatcher =
                decoderDispatcher == null ? this.defaults.decoderDispatcher : decoderDispatcher;
        CoroutineDispatcher transformationDispatcher = this.transformationDispatcher;
        CoroutineDispatcher resolvedTransformationDispatcher =
                transformationDispatcher == null ? this.defaults.transformationDispatcher : transformationDispatcher;
        // Lifecycle order: explicit lifecycle, then the one resolved for a source request, then
        // the first LifecycleOwner found by unwrapping the context, then GlobalLifecycle.INSTANCE.
        Lifecycle lifecycle = this.lifecycle;
        Context builderContext = this.context;
        if (lifecycle == null) {
            lifecycle = this.resolvedLifecycle;
            if (lifecycle == null) {
                // walk through the context wrappers until a lifecycle owner is found
                Context current = builderContext;
                // Example: a ContextWrapper around an activity that is a LifecycleOwner unwraps
                // once and uses that activity's lifecycle; a chain that reaches a context that is
                // neither an owner nor a wrapper ends with GlobalLifecycle.INSTANCE.
                while (true) {
                    if (current instanceof LifecycleOwner) {
                        lifecycle = ((LifecycleOwner) current).getLifecycle();
                    } else {
                        if (current instanceof ContextWrapper) {
                            current = ((ContextWrapper) current).getBaseContext();
                            continue;
                        }
                        lifecycle = null;
                    }
                    if (lifecycle == null) {
                        // Also covers an owner whose getLifecycle() returns null, so the request
                        // never gets a null lifecycle from this search.
                        lifecycle = GlobalLifecycle.INSTANCE;
                    }
                    break;
                }
            }
        }
        SizeResolver sizeResolver = this.sizeResolver;
        SizeResolver resolvedSize;
        // Size resolver order: explicit resolver, then the one resolved for a source request, then
        // a new DisplaySizeResolver on the builder's context.
        if (sizeResolver == null) {
            SizeResolver previousSizeResolver = this.resolvedSizeResolver;
            resolvedSize = previousSizeResolver == null ? new DisplaySizeResolver(builderContext) : previousSizeResolver;
        } else {
            resolvedSize = sizeResolver;
        }
        int scale = this.scale;
        // Zero means unset, so with neither an explicit nor a resolved scale the request gets
        // scale 2.
        if (scale == 0) {
            scale = this.resolvedScale;
            if (scale == 0) {
                if (sizeResolver instanceof ViewSizeResolver) {
                    ViewSizeResolver viewSizeResolver = (ViewSizeResolver) sizeResolver;
                }
                scale = 2;
            }
        }
        HeadersBuilder parametersBuilder = this.parameters;
        BiometricPromptCoroutine builtParameters;
        // Set parameters are wrapped in a BiometricPromptCoroutine through
        // PollOrKudosScreens.toImmutableMap; unset ones become BiometricPromptCoroutine.EMPTY.
        if (parametersBuilder != null) {
            builtParameters = new BiometricPromptCoroutine(PollOrKudosScreens.toImmutableMap(parametersBuilder.entries));
        } else {
            builtParameters = null;
        }
        BiometricPromptCoroutine resolvedParameters =
                builtParameters == null ? BiometricPromptCoroutine.EMPTY : builtParameters;
        MemoryCacheKey placeholderMemoryCacheKey = this.placeholderMemoryCacheKey;
        Integer placeholderResId = this.placeholderResId;
        Drawable placeholderDrawable = this.placeholderDrawable;
        Integer errorResId = this.errorResId;
        Drawable errorDrawable = this.errorDrawable;
        Integer fallbackResId = this.fallbackResId;
        Drawable fallbackDrawable = this.fallbackDrawable;
        // Stores the raw fields, keeping their nulls and zeros, so a builder made later from this
        // request can tell explicitly set options from defaulted ones.
        DefinedRequestOptions defined = new DefinedRequestOptions(this.lifecycle, this.sizeResolver, this.scale,
                this.interceptorDispatcher, this.fetcherDispatcher, this.decoderDispatcher,
                this.transformationDispatcher, this.transitionFactory, this.precision, this.bitmapConfig,
                this.allowHardware, this.allowRgb565, this.memoryCachePolicy, this.diskCachePolicy,
                this.networkCachePolicy);
        DefaultRequestOptions defaultOptions = this.defaults;
        // Passes both the resolved values and the defaults object, which lets the copy constructor
        // restore defaults from the request.
        return new ImageRequest(context, resolvedData, target, listener, memoryCacheKey, diskCacheKey, config,
                colorSpace, resolvedPrecision, fetcherFactory, decoderFactory, transformations,
                resolvedTransitionFactory, builtHeaders, resolvedTags, allowConversionToBitmap, resolvedAllowHardware,
                resolvedAllowRgb565, premultipliedAlpha, resolvedMemoryCachePolicy, resolvedDiskCachePolicy,
                resolvedNetworkCachePolicy, resolvedInterceptorDispatcher, resolvedFetcherDispatcher,
                resolvedDecoderDispatcher, resolvedTransformationDispatcher, lifecycle, resolvedSize, scale,
                resolvedParameters, placeholderMemoryCacheKey, placeholderResId, placeholderDrawable, errorResId,
                errorDrawable, fallbackResId, fallbackDrawable, defined, defaultOptions);
    }
}
