/* Stand-in for the data binding runtime (androidx.databinding), which the registry does not serve at
 * any version tried: the members that the generated binding classes and the app call. */
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    /**
     * Shows the layout as the content of the activity and binds it through the mapper that the
     * build generates for the package of the app (PACKAGE.DataBinderMapperImpl) and its dependencies.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        for (DataBinderMapper mapper : mappers(activity.getPackageName())) {
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static List<DataBinderMapper> mappers(String packageName) {
        List<DataBinderMapper> found = new ArrayList<>();
        try {
            found.add((DataBinderMapper) Class.forName(packageName + ".DataBinderMapperImpl").getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            return found;
        }
        for (int i = 0; i < found.size(); i++) {
            for (DataBinderMapper dependency : found.get(i).collectDependencies()) {
                found.add(dependency);
            }
        }
        return found;
    }
}
