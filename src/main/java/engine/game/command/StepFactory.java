/*
 * Maps an Instruction's numeric code to the Step that carries it out; every Step is an inner class
 * of one ScriptCommandRunner, which is first given the instruction and the calling LogicProcessor.
 * Code 107 is a comment event: parseEvent may rewrite its text into another Instruction, which is
 * then mapped in turn. Unknown codes, and comments that produce no rewrite, give null, which the
 * processor skips.
 */
package engine.game.command;

import android.util.Log;

import engine.game.data.Instruction;
import engine.game.ui.AdvancedScreen;

import app.view.GameConfig;

//游戏逻辑进行管理
public class StepFactory {
    /**
     * Every Step built by this factory is created on this one runner; LogicProcessor makes a new
     * factory for each event.
     */
    private ScriptCommandRunner context;

	public StepFactory() {
		context = new ScriptCommandRunner();
	}

	// 解析注释
	public Instruction parseEvent(Instruction event,
								  LogicProcessor logic) {
		// Reads the comment text from args[0]. "call_pay" becomes a code -2 Instruction only while
		// AdvancedScreen is current, "call_award" gives nothing, and text starting with "@i~" is
		// parsed as a command; anything else gives null.
		Instruction result = null;
		String eventName = event.args[0];

		// 自动调用充值界面
		if (eventName.equals("call_pay")) {
			if(GameConfig.currentScene instanceof AdvancedScreen){

				result = new Instruction(-2, 0, null);
			}else {
				return result;

			}
		}

		if (eventName.equals("call_award")) {
			return result;
		}

		// After the prefix the format is code|argCount|arg1|...|argN. Example: "@i~210|1|30"
		// splits to [210, 1, 30]; the count 1 matches the one trailing part, so the result is code
		// 210 with args ["30"] and the comment's indent. split drops trailing empty strings, so
		// "@i~210|1|" has no args left and is rejected.
		if (eventName.indexOf("@i~") == 0) {
			try {

				eventName = eventName.substring(3);
				Log.d("注释转译-详细内容",  "" +  eventName );
				String[] parts = eventName.split("\\|");
				Log.d("注释转译-详细内容",  "" +  parts.length );
				if (parts.length < 2)
					return result;// 非法注释，不当作为命令

				int argNum = Integer.valueOf(parts[1]);
				// Rejected when the declared count differs from the number of parts actually
				// present.
				if (argNum != (parts.length - 2))// 比较预期参数个数是否与实际个数一致
					return result;// 非法注释，不当作为命令

				int code = Integer.valueOf(parts[0]);
				Log.d("注释转译-事件编号",  "" + code );
				// A rewrite to 107 is refused, so a comment cannot expand into another comment and
				// createStep recurses at most one level.
				if (code == 107) // 不能再转译为注释事件
					return result;

				String[] args = new String[parts.length - 2];
				Log.d("注释转译-时间内容",  "" + args );
				System.arraycopy(parts, 2, args, 0, args.length); // 复制参数部分
				result = new Instruction(code, event.indent, args);

				return result;
			} catch (Exception e) {
				return result;// 非法注释，不当作为命令
			}
		}

		return result;
	}

	public Step createStep(Instruction event,
						   LogicProcessor logic) {
		// A null event gives null, which is how a refused comment rewrite ends.
		if (event == null)
			return null;

		// Sets the runner's event and processor before the inner Step is built on it.
		context.setContext(event, logic);
		int code = event.code;
		Instruction temp;
		    switch (code) 
		    {
            case 100:
                return context.new ShowMessageCommand();
            case 101:
                return context.new ImageChoiceCommand();
            case 102:
                return context.new PlaceholderCommand();
            case 103:
                return context.new SetAutoPlayCommand();
            case 104:
                return context.new SetFastForwardCommand();
            // 注释事件，可能转译为其他命令
            case 107:
                // The rewritten instruction goes through the same switch; code -2 only comes from
                // call_pay.
                temp = parseEvent(event, logic);
                return createStep(temp, logic);
            case 108:
                return context.new JumpToBranchEndCommand();
            case 109:
                return context.new CloseMessageWindowsCommand();
            case 150:
                return context.new MenuBackCommand();
            case 151:
                return context.new ExitMenuCommand();
            case 200:
                return context.new ConditionCommand();
            case 201:
                return context.new HideNovelWindowsCommand();
            case 202:
                return context.new LoopStartCommand();
            case 203:
                return context.new LoopBackCommand();
            case 204:
                return context.new GridChoiceCommand();
            case 205:
                return context.new EmptyCommand();
            case 206:
                return context.new JumpStoryCommand();
            case 207:
                return context.new SetIntVariableCommand();
            case 208:
                return context.new ReturnToTitleCommand();
            case 209:
                return context.new BreakLoopCommand();
            case 210:
                return context.new WaitCommand();
            case 211:
                return context.new JumpToIfEndCommand();
            case 212:
                return context.new JumpToChoiceEndCommand();
            case 213:
                return context.new SetExtVariableCommand();
            case 214:
                return context.new OpenMenuCommand();
            case 215:
                return context.new SetStringCommand();
            case 216:
                return context.new SetVariableCommand();
            case 217:
                return context.new ConditionListCommand();
            case 218:
                return context.new SaveLoadCommand();
            case 219:
                return context.new ChatWindowCommand();
            case 220:
                return context.new ChatMessageCommand();
            case 221:
                return context.new SetStringByIndexCommand();
            case 251:
                return context.new CallStoryCommand();
            case 252:
                return context.new ChapterUnlockCommand();
            case 253:
                return context.new StoryUnlockCommand();
            case 301:
                return context.new ShowChoiceCommand();
            case 302:
                return context.new ShowBackgroundCommand();
            case 303:
                return context.new ResetSceneCommand();
            case 307:
                return context.new LoadStoryPageCommand();
            case 308:
                return context.new LoadSceneCommand();
            case 309:
                return context.new SetMenuVisibleCommand();
            case 400:
                return context.new ShowPictureCommand();
            case 401:
                return context.new UpdateSpriteParamsCommand();
            case 402:
                return context.new ClearSpriteCommand();
            case 501:
                return context.new PlayAmbientCommand();
            case 502:
                return context.new PlayBgmCommand();
            case 503:
                return context.new PlayEffectSoundCommand();
            case 504:
                return context.new PlayVoiceCommand();
            case 505:
                return context.new SetDialogCommand();
            case 506:
                return context.new SetCenterTextCommand();
            case 507:
                return context.new SetLeftTextCommand();
            case 508:
                return context.new SetSubtitleCommand();
            case 600:
                return context.new PlayEffectCommand();
            case 601:
                return context.new BgmCommand();
            case 1010:
                return context.new SimpleChoiceCommand();
            case 1011:
                return context.new TextChoiceCommand();
            case 2062:
                return context.new JumpStoryWithFadeCommand();
            case 2063:
                return context.new LabelJumpCommand();
            // 由 call_pay 注释转译而来
            case -2:
                return context.new RechargeCommand();
            case 112:
                return context.new NoOpCommand();
            case 404:
                return context.new UpdateSpriteCommand();
            case 406:
                return context.new CreateSpriteCommand();
            case 3001:
                return context.new ClearChoiceCommand();
            case 4062:
                return context.new ShowSpriteCommand();

            // LogicProcessor then leaves currentStep null and moves to the next event.
            default:
                return null;
        }
	}
}
