// Stand-in for the Umeng update SDK: the description of an update; it carries nothing here.
package com.umeng.update;

public class UpdateResponse {
}
