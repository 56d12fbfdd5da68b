/*
 * View that shows filter options and controls whether the filter is visible and enabled.
 */
package purchase;

import java.util.List;

public interface FilterView {

    void showFilterOptions(List options);

    void setFilterVisible(boolean visible);

    void setFilterEnabled(boolean enabled);
}
