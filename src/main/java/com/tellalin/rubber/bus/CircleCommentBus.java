package com.tellalin.rubber.bus;

/**
 * 点击圈子评论人
 */
public class CircleCommentBus {
}
