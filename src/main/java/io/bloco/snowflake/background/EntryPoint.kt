package io.bloco.snowflake.background

import android.content.Context
import io.bloco.snowflake.App
import unnamed.Graph
import unnamed.ProxyService

/** The proxy, under the name the worker knows it by. */
typealias StateHolder = ProxyService

/** The app's object graph, reached from any of its contexts. */
val Context.entryPoint: Graph
    get() = (applicationContext as App).getGraph()
