package com.javabaas.javasdk;

/**
 * Stand-in for the JavaBaas client's third-party sign-in platforms.
 */
public enum JBSnsType {
    WEIXIN, WEIBO
}
