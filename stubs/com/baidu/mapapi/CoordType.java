// Stand-in for the Baidu map SDK: coordinate types.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
