/*
 * Subclasses Glide's RequestOptions so that each chained option call returns GlideRequestOptions
 * instead of the base type. Every override calls the superclass method of the same name and casts
 * its result. A cast succeeds only when the superclass returns a GlideRequestOptions, such as the
 * same instance. Otherwise a ClassCastException is thrown at the call site. GlideRequestManager.y
 * depends on a(BaseRequestOptions) to turn plain options into this type before storing them.
 */
package app.image5;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * Final, so the casts in GlideRequestBuilder and GlideRequestManager never see a further subclass
 * of it.
 */
public final class GlideRequestOptions
  extends RequestOptions
  implements Cloneable
{
  @Override
  public GlideRequestOptions h(Class clazz)
  {
    return (GlideRequestOptions)super.h(clazz);
  }
  
  @Override
  public GlideRequestOptions i(DiskCacheStrategy strategy)
  {
    return (GlideRequestOptions)super.i(strategy);
  }
  
  @Override
  public GlideRequestOptions j(DownsampleStrategy downsampleStrategy)
  {
    return (GlideRequestOptions)super.j(downsampleStrategy);
  }
  
  @Override
  public GlideRequestOptions k(int value)
  {
    return (GlideRequestOptions)super.k(value);
  }
  
  @Override
  public GlideRequestOptions l()
  {
    return (GlideRequestOptions)super.l();
  }
  
  @Override
  public GlideRequestOptions S()
  {
    return (GlideRequestOptions)super.S();
  }
  
  @Override
  public GlideRequestOptions T()
  {
    return (GlideRequestOptions)super.T();
  }
  
  @Override
  public GlideRequestOptions U()
  {
    return (GlideRequestOptions)super.U();
  }
  
  @Override
  public GlideRequestOptions V()
  {
    return (GlideRequestOptions)super.V();
  }
  
  @Override
  public GlideRequestOptions Y(int value)
  {
    return (GlideRequestOptions)super.Y(value);
  }
  
  @Override
  public GlideRequestOptions Z(int first, int second)
  {
    return (GlideRequestOptions)super.Z(first, second);
  }
  
  @Override
  public GlideRequestOptions a0(int value)
  {
    return (GlideRequestOptions)super.a0(value);
  }
  
  @Override
  public GlideRequestOptions b0(Priority priority)
  {
    return (GlideRequestOptions)super.b0(priority);
  }
  
  @Override
  public GlideRequestOptions h0(Option option, Object value)
  {
    return (GlideRequestOptions)super.h0(option, value);
  }
  
  @Override
  public GlideRequestOptions i0(Key key)
  {
    return (GlideRequestOptions)super.i0(key);
  }
  
  @Override
  public GlideRequestOptions j0(float value)
  {
    return (GlideRequestOptions)super.j0(value);
  }
  
  @Override
  public GlideRequestOptions k0(boolean flag)
  {
    return (GlideRequestOptions)super.k0(flag);
  }
  
  @Override
  public GlideRequestOptions l0(Resources.Theme theme)
  {
    return (GlideRequestOptions)super.l0(theme);
  }
  
  @Override
  public GlideRequestOptions o0(Transformation transformation)
  {
    return (GlideRequestOptions)super.o0(transformation);
  }
  
  @Override
  public final GlideRequestOptions q0(Transformation... transformations)
  {
    return (GlideRequestOptions)super.q0(transformations);
  }
  
  @Override
  public GlideRequestOptions r0(boolean flag)
  {
    return (GlideRequestOptions)super.r0(flag);
  }
  
  @Override
  public GlideRequestOptions a(BaseRequestOptions options)
  {
    return (GlideRequestOptions)super.a(options);
  }
  
  @Override
  public GlideRequestOptions c()
  {
    return (GlideRequestOptions)super.c();
  }
  
  @Override
  public GlideRequestOptions d()
  {
    return (GlideRequestOptions)super.d();
  }
  
  @Override
  public GlideRequestOptions f()
  {
    return (GlideRequestOptions)super.f();
  }
  
  @Override
  public GlideRequestOptions clone()
  {
    return (GlideRequestOptions)super.clone();
  }
}
