/*
 * Subclasses Glide's RequestBuilder so that chained calls keep returning GlideRequestBuilder. Each
 * override calls the superclass method of the same name and casts the result, so callers can chain
 * without casting. A cast succeeds only if the superclass hands back a GlideRequestBuilder, for
 * example the same instance; anything else throws ClassCastException. GlideRequestManager creates
 * these builders and pairs them with GlideRequestOptions.
 */
package app.image5;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

public class GlideRequestBuilder
  extends RequestBuilder
  implements Cloneable
{
  /**
   * Package-private, so only code in app.image5 can create instances; GlideRequestManager.a(Class)
   * does so.
   */
  GlideRequestBuilder(Glide glide, RequestManager requestManager, Class clazz, Context context)
  {
    super(glide, requestManager, clazz, context);
  }
  
  @Override
  public GlideRequestBuilder s0(RequestListener listener)
  {
    return (GlideRequestBuilder)super.s0(listener);
  }
  
  @Override
  public GlideRequestBuilder a(BaseRequestOptions options)
  {
    return (GlideRequestBuilder)super.a(options);
  }
  
  @Override
  public GlideRequestBuilder clone()
  {
    return (GlideRequestBuilder)super.clone();
  }
  
  @Override
  public GlideRequestBuilder h(Class clazz)
  {
    return (GlideRequestBuilder)super.h(clazz);
  }
  
  @Override
  public GlideRequestBuilder i(DiskCacheStrategy strategy)
  {
    return (GlideRequestBuilder)super.i(strategy);
  }
  
  @Override
  public GlideRequestBuilder j(DownsampleStrategy downsampleStrategy)
  {
    return (GlideRequestBuilder)super.j(downsampleStrategy);
  }
  
  @Override
  public GlideRequestBuilder k(int value)
  {
    return (GlideRequestBuilder)super.k(value);
  }
  
  @Override
  public GlideRequestBuilder G0(RequestListener listener)
  {
    return (GlideRequestBuilder)super.G0(listener);
  }
  
  @Override
  public GlideRequestBuilder H0(File file)
  {
    return (GlideRequestBuilder)super.H0(file);
  }
  
  @Override
  public GlideRequestBuilder I0(Integer value)
  {
    return (GlideRequestBuilder)super.I0(value);
  }
  
  @Override
  public GlideRequestBuilder J0(Object value)
  {
    return (GlideRequestBuilder)super.J0(value);
  }
  
  @Override
  public GlideRequestBuilder S()
  {
    return (GlideRequestBuilder)super.S();
  }
  
  @Override
  public GlideRequestBuilder T()
  {
    return (GlideRequestBuilder)super.T();
  }
  
  @Override
  public GlideRequestBuilder U()
  {
    return (GlideRequestBuilder)super.U();
  }
  
  @Override
  public GlideRequestBuilder V()
  {
    return (GlideRequestBuilder)super.V();
  }
  
  @Override
  public GlideRequestBuilder Z(int first, int second)
  {
    return (GlideRequestBuilder)super.Z(first, second);
  }
  
  @Override
  public GlideRequestBuilder a0(int value)
  {
    return (GlideRequestBuilder)super.a0(value);
  }
  
  @Override
  public GlideRequestBuilder b0(Priority priority)
  {
    return (GlideRequestBuilder)super.b0(priority);
  }
  
  @Override
  public GlideRequestBuilder h0(Option option, Object value)
  {
    return (GlideRequestBuilder)super.h0(option, value);
  }
  
  @Override
  public GlideRequestBuilder i0(Key key)
  {
    return (GlideRequestBuilder)super.i0(key);
  }
  
  @Override
  public GlideRequestBuilder j0(float value)
  {
    return (GlideRequestBuilder)super.j0(value);
  }
  
  @Override
  public GlideRequestBuilder k0(boolean flag)
  {
    return (GlideRequestBuilder)super.k0(flag);
  }
  
  @Override
  public GlideRequestBuilder l0(Resources.Theme theme)
  {
    return (GlideRequestBuilder)super.l0(theme);
  }
  
  @Override
  public GlideRequestBuilder Q0(RequestBuilder builder)
  {
    return (GlideRequestBuilder)super.Q0(builder);
  }
  
  @Override
  public GlideRequestBuilder o0(Transformation transformation)
  {
    return (GlideRequestBuilder)super.o0(transformation);
  }
  
  @Override
  public GlideRequestBuilder R0(TransitionOptions transitionOptions)
  {
    return (GlideRequestBuilder)super.R0(transitionOptions);
  }
  
  @Override
  public GlideRequestBuilder r0(boolean flag)
  {
    return (GlideRequestBuilder)super.r0(flag);
  }
}
