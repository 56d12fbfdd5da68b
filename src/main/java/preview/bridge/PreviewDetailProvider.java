/*
 * Decides whether a preview detail is shown for a position, and builds the detail configuration
 * for a preview user.
 */
package preview.bridge;

import com.zendator.shared.data.user.PreviewUser;
import com.zendator.galnoto.userpreviewdetail.model.UserPreviewDetailConfig;

public interface PreviewDetailProvider {

    boolean shouldShowDetail(boolean enabled, int position);

    UserPreviewDetailConfig buildDetailConfig(PreviewUser item);
}
