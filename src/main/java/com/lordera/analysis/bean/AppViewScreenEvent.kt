/*
 * Event that uses the app-view-screen name unless a custom name is given.
 */
package com.lordera.analysis.bean

class AppViewScreenEvent : BaseEvent {
    constructor() : super(TwlEventName.APP_VIEW_SCREEN.eventName)

    constructor(name: String) : super(name)
}
