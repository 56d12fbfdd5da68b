/*
 * Resolves named android.resource URIs to URIs with numeric resource ids, using the Resources of
 * the target package.
 */
package app.image.uri

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options

/**
 * A [Mapper] that converts [Uri]s with the 'android.resource' scheme into URIs that reference the resource by id.
 */
internal class ResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: Options): Uri? {
        if (!data.isResourceUri()) return null

        val packageName = data.authority.orEmpty()
        val packageResources = options.context.packageManager.getResourcesForApplication(packageName)
        val resId = packageResources.getIdentifier(data.pathSegments[1], data.pathSegments[0], packageName)
        check(resId != 0) { "Invalid android.resource URI: $data" }
        return Uri.parse("android.resource://$packageName/$resId")
    }

    private fun Uri.isResourceUri(): Boolean {
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                !authority.isNullOrBlank() &&
                pathSegments.size == 2
    }
}
