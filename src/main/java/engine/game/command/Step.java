/*
 * Base for one script command: LogicProcessor calls start() once, then update() each tick until
 * isDone(); the default isDone() is true, so a Step that overrides nothing counts as done when
 * start() returns.
 */
package engine.game.command;

public abstract class Step {

    public boolean isDone() {
        return true;// 如果一个步骤在start()方法中已完成所有动作，让其返回true，主引擎则跳过本步直接检查下一个步骤
    }

    public abstract boolean start();

    public void update() {

    }
}
