package com.baidu.hao123life.app.view.index;

/**
 * Every callback below is empty, so attaching this listener changes no animation behaviour; it
 * only keeps the view.
 */
public class SweetViewAnimatorListener implements com.nineoldandroids.a.b {
    final SweetView sweetView;
    
    public SweetViewAnimatorListener(SweetView view) {
        this.sweetView = view;
    }
    
    @Override
    public void a(com.nineoldandroids.a.a animation) {
    }

    @Override
    public void b(com.nineoldandroids.a.a animation) {
    }

    @Override
    public void c(com.nineoldandroids.a.a animation) {
    }

    @Override
    public void d(com.nineoldandroids.a.a animation) {
    }

}
