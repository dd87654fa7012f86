// Stand-in for the Umeng social SDK platform list (only the platforms the app names).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	TENCENT, QQ
}
