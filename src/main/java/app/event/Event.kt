package app.event

/**
 * 自定义的事件类型
 * @param action 事件 Action
 * @param data 事件数据
 */
class Event(val action: String, val data: EventData)
