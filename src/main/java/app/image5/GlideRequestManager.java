/*
 * Subclasses Glide's RequestManager so that its builders are GlideRequestBuilder instances and its
 * stored options are GlideRequestOptions. It creates builders itself in a(Class), while the other
 * overrides cast what the superclass returns. Those casts succeed only if the superclass returns a
 * GlideRequestBuilder, such as one made by a(Class).
 */
package app.image5;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequestManager
  extends RequestManager
{
  public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context)
  {
    super(glide, lifecycle, treeNode, context);
  }
  
  @Override
  public GlideRequestBuilder a(Class clazz)
  {
    // Passes the inherited V and W fields together with this manager; the constructor is
    // package-private, and this class shares its package.
    return new GlideRequestBuilder(V, this, clazz, W);
  }
  
  @Override
  public GlideRequestBuilder b()
  {
    return (GlideRequestBuilder)super.b();
  }
  
  @Override
  public GlideRequestBuilder c()
  {
    return (GlideRequestBuilder)super.c();
  }
  
  @Override
  public GlideRequestBuilder n()
  {
    return (GlideRequestBuilder)super.n();
  }
  
  @Override
  public GlideRequestBuilder r(File file)
  {
    return (GlideRequestBuilder)super.r(file);
  }
  
  @Override
  public GlideRequestBuilder s(Integer value)
  {
    return (GlideRequestBuilder)super.s(value);
  }
  
  @Override
  public GlideRequestBuilder t(Object value)
  {
    return (GlideRequestBuilder)super.t(value);
  }
  
  @Override
  protected void y(RequestOptions options)
  {
    if ((options instanceof GlideRequestOptions))
    {
      super.y(options);
      return;
    }
    // Plain RequestOptions are copied into a new GlideRequestOptions through a(options), so
    // super.y receives a GlideRequestOptions on both paths.
    super.y(new GlideRequestOptions().a(options));
  }
}
