// Stand-in for the Umeng social share SDK: the data of a finished share; it carries nothing here.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
