// Stand-in for Koin 1.x Android (org.koin.android.ext.koin.with): attaches the Android context to the started Koin.
package org.koin.android.ext.koin

import android.content.Context
import org.koin.standalone.KoinContext

infix fun KoinContext.with(androidContext: Context): KoinContext = apply { this.androidContext = androidContext }
