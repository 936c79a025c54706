// Stand-in for the Umeng social share SDK: the platform a share went to. The app only receives
// it as a parameter and never names a platform, so no platform is listed.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
