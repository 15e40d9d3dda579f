// Stand-in for UMeng's SnsPlatform: the share board's item; the app reads nothing from it.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
