package com.pelleza.linkbase.data.models

/** The name the channel event dispatcher uses for a channel message. */
typealias ChannelMessage = LinkChannelMessage
