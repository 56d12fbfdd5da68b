/*
 * Abstract OkHttp Interceptor base that declares no members of its own.
 */
package app.image5;

import okhttp3.Interceptor;

public abstract class BaseGlideInterceptor
  implements Interceptor
{}
