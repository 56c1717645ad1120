/*
 * Builds a Graph API POST to me/staging_resources that uploads one image under the "file"
 * parameter. A file Uri is opened as a read-only descriptor, while a content Uri is passed as is.
 * Any other scheme throws a FacebookException.
 */
package facebook.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.internal.J_2
import http.RequestMethod
import java.io.File
import java.io.FileNotFoundException

object StagingRequests {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createStagingRequest(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: J_2?
    ): GraphRequest {
        // Scheme checks ignore case, so "FILE" matches as well.
        val scheme = imageUri.scheme
        val filePath = imageUri.path

        // A file Uri with a null path does not match the first branch; it fails the content check
        // too and ends in the exception.
        return when {
            "file".equals(scheme, true) && filePath != null -> {
                // Can throw FileNotFoundException when the path cannot be opened, so no request is
                // built in that case.
                val pfd = ParcelFileDescriptor.open(
                    File(filePath),
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
                // Sized for its single entry.
                val requestParameters = Bundle(1)
                requestParameters.putParcelable(
                    "file",
                    GraphRequest.ParcelableResourceWithMimeType<ParcelFileDescriptor>(pfd)
                )
                GraphRequest(accessToken, "me/staging_resources", requestParameters, RequestMethod.POST, callback)
            }

            "content".equals(scheme, true) -> {
                val requestParameters = Bundle(1)
                requestParameters.putParcelable(
                    "file",
                    GraphRequest.ParcelableResourceWithMimeType<Uri>(imageUri)
                )
                GraphRequest(accessToken, "me/staging_resources", requestParameters, RequestMethod.POST, callback)
            }

            else -> throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }
}
