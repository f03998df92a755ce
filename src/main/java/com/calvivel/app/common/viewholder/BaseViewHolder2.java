package com.calvivel.app.common.viewholder;

public abstract class BaseViewHolder2 extends FilterGroup {
}
