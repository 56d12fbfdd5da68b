package chat.scope;

import java.util.List;

/**
 * Raw List types, so callers must agree on the element type.
 */
public interface UrlInfoHolder {

    void setUrlInfoList(List infoList);

    List getUrlInfoList();
}
