/* Stand-in for the Umeng share SDK: the shared entity handed to a listener. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
