// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper): the kit's avatar loader handed to list rows.
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
