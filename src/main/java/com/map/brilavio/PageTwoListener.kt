package com.map.brilavio

import v7.b_2

class PageTwoListener(private val activity: MainActivity):b_2{
    override fun a() {}
    /**
     * Animates the pager to index 2 when this target's b() callback fires.
     */
    override fun b() {activity.binding.pager.setCurrentItem(2,true)}
}
