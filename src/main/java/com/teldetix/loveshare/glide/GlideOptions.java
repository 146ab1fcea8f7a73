package com.teldetix.loveshare.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type of the Generated API: GlideRequests stores its default options as GlideOptions.
 * No {@link com.bumptech.glide.annotation.GlideExtension} adds options, so it adds nothing.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
