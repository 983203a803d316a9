/*
 * Empty Serializable base that MenuRootBen and ShoCarBen extend.
 */
package com.jalrerel.cn.yjjapp.data;

import java.io.Serializable;

public class BaseBen implements Serializable {
}
