/*
 * Home list item that holds one countdown bean and is registered under the name "countdown".
 */
package com.calvivel.app.repository.vo

class CountdownComponent(val countdown: CountdownActivityBean, cmuid: Int) : BaseHomeComponent<VoMarker>(cmuid, "countdown") {
    override fun areContentsTheSame(component: BaseHomeComponent<*>): Boolean {
        // The cast runs only after the ids match, and it then compares the whole bean.
        return componentId() == component.componentId() && countdown == (component as CountdownComponent).countdown
    }
}
