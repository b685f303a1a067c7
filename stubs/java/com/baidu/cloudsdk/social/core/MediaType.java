// Stand-in for the cloud SDK's share targets.
package com.baidu.cloudsdk.social.core;

public enum MediaType {
    EMAIL, SINAWEIBO, QQFRIEND, WEIXIN_FRIEND, WEIXIN_TIMELINE
}
