/*
 * Holds the login status header data: member info, reward tips and the user's first name, under
 * view type 305.
 */
package com.calvivel.app.ui.me

import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.vo.Backend

data class LoginStatusComponent(
    val block: MemberInfo?,
    var rewards: List<Backend.RewardTipInfo>?,
    var userName : String) : Component2(305)
