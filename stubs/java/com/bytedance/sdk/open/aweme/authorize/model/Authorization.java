/* Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which the registry does not serve: the
 * request and answer of a sign-in with a Douyin account, which the app hands to its own client. */
package com.bytedance.sdk.open.aweme.authorize.model;

public final class Authorization {
    private Authorization() {
    }

    public static class Request {
        public String scope;
        public String callerLocalEntry;
    }

    public static class Response extends douyinmodel.BaseResponse {
        public String authCode;
    }
}
