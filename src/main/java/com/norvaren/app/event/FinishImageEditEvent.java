package com.norvaren.app.event;

/**
 * 描述：图片编辑完成事件
 */
public class FinishImageEditEvent {
}
