package com.quatavio.forhx.hxcsfw.Model;

/**
 * 热点推荐（sxfw/sxbbpage 的条目），与 Sxbb 是同一种说税播报数据
 */
public class RdtjModel extends Sxbb {
}
