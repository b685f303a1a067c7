// Stand-in for a client update SDK info type; the stand-in's update check never fills one.
package com.baidu.clientupdate.appinfo;

public class RuleInfo {
}
