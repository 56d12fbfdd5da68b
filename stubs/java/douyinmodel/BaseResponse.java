/* Stand-in for the Douyin open SDK's answer model (short package douyinmodel), which the registry
 * does not serve: an answer's type (2 = authorization) and whether it succeeded. */
package douyinmodel;

public class BaseResponse {
    public int type;
    public int errorCode;

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
