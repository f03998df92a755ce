package com.calvivel.app.ui.me

import com.calvivel.app.common.viewholder.Component2

data class LoginStatusComponent(
    val block: MemberInfo?,
    var rewards: List<String>?,
    var userName : String) : Component2(305)
