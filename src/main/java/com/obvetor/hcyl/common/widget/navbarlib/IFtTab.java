package com.obvetor.hcyl.common.widget.navbarlib;

/**
 * tab接口
 */
public interface IFtTab {

    //选中状态
    void selected();

    //取消选中状态
    void unselected();

    //动画
    void anim();

    //取消动画
    void endanim();
}
