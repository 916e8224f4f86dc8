package engine.game.data;

import engine.font.BinaryFileReader;
import engine.font.GameGlobals;
import app.view.Rgba;

public class StageConfig {		
	
	/**
	 * Camera info
	 */
	public Camera camera;
	 
	 /**
	  * Shop data
	  */
	 public MapData2 shop;
	 
	 /**
	  * Collect map
	  */
	 public CollectMap collectMap;
	 
	 /**
	  * Dialog map
	  */
	 public MapData dialog;
	 
	 /**
	  * Weather settings
	  */
	 public ItemData saveConfig;
	 
	 /**
	  * Sound entry group
	  */
	 public EntryGroup sound;
	 
	 /**
	  * Animation data
	  */
	 public ActorData animation;
	 
	 /**
	  * A list of the stage's frames
	  */
	 public Frame[] frames;
	 
	 /**
	  * Whether the stage loops
	  */
	 public boolean loop;
	 
	 /**
	  * The stage's color mode
	  */
	 public int colorMode;
	 
	 /**
	  * Background info
	  */
	 public ChapterData background;

	 /**
	  * Menu sections
	  */
	 public Section[] sections;

	 /**
	  * Whether the scene is shown or hidden by default
	  */
	  public boolean hidden;

	 /**
	  * Whether the scene is locked by default
	  */
	  public boolean locked;

	 /**
	  * These four are read in the order upper, lower, left, right.
	  */
	 public SoundEffect upperRange;
	 public SoundEffect lowerRange;
	 public SoundEffect leftRange;
	 public SoundEffect rightRange;

	 /**
	  * The scene's layer
	  */
	  public int layer;

	 /**
	  * Whether a scene group is active or not
	  */
	  public boolean active;

	 /**
	  * The scene's name
	  */
	  public String name;

	 /**
	  * The scene's ID
	  */
	  public int id;

	  /**
		 * The primary image color
		 */
		public Rgba primaryImage;

		/**
		 * The secondary image color
		 */
		public Rgba secondaryImage;

	 /**
	  * Whether the scene is enabled/disabled by default
	  */
	  public boolean visible;

	  /**
	    * The scene's size value
	    */
	    public int size;

	  /**
	    * The scene's path
	    */
	    public Text scenePath;

		public String script;
		public int priority;

		/*
		 * 临时色调
		 */
		public Rgba tint;

		/*
		 * 色调级别
		 */
		public int tintLevel;

	/**
	 * Creates a stage configuration from the specified data reader
	 */
	public StageConfig(BinaryFileReader reader) {
		
		reader.readInt();
		
		name = reader.readString();
		id = reader.readInt();
		
		primaryImage = new Rgba(reader.readString());
		secondaryImage = new Rgba(reader.readString());
		
		// colorMode is present only from data index 101. Older data leaves it 0, which gives no
		// tint.
		if(GameGlobals.currentIndex >= 101) {
			colorMode = reader.readInt();
		}
		
		visible = reader.readBoolean();
		size = reader.readInt();

		// Read and discarded to stay aligned with the scene path that follows.
		reader.readBoolean();
		
		scenePath = new Text(reader);
		
		active = reader.readBoolean();
		
		script = reader.readString();
		priority = reader.readInt();
		
		hidden = reader.readBoolean();
		locked = reader.readBoolean();

		upperRange = new SoundEffect(reader);
		lowerRange = new SoundEffect(reader);
		leftRange = new SoundEffect(reader);
		rightRange = new SoundEffect(reader);

		background = new ChapterData(reader);
		camera = new Camera(reader);
		collectMap = new CollectMap(reader);
		dialog = new MapData(reader);
		shop = new MapData2(reader);
		saveConfig = new ItemData(reader);
		sound = new EntryGroup(reader);
		animation = new ActorData(reader);

		int frameCount = reader.readInt();
		frames = new Frame[frameCount];

		for (int i = 0; i < frameCount; i++) {
			frames[i] = new Frame(reader);
		}

		loop = reader.readBoolean();

		// Sections and layer exist only from index 103. Otherwise sections stays null and layer 0.
		if (GameGlobals.currentIndex >= 103) {
			// Load sections
			sections = new Section[reader.readInt()];

			for (int i = 0; i < sections.length; i++) {
				sections[i] = new Section(reader);
			}

			// Get the layer
			layer = reader.readInt();
		}
		
		// Must run after colorMode is read, because the tint is derived from it.
		applyColorMode();
		
	}

	// 临时色调设定
		private void applyColorMode() {
			tint = null;
			tintLevel = 0;
			if (colorMode == 1) {
				tint = new Rgba(0, 0, 0);
				tintLevel = 1;
			} else if (colorMode == 2) {
				tintLevel = 1;
				tint = new Rgba(125, 125, 125);
			} else if (colorMode == 3) {
				tintLevel = 1;
				tint = new Rgba(255, 255, 255);
			} else if (colorMode == 4) {
				tintLevel = 2;
				tint = new Rgba(0, 0, 0);
			} else if (colorMode == 5) {
				tintLevel = 2;
				tint = new Rgba(125, 125, 125);
			} else if (colorMode == 6) {
				tintLevel = 2;
				tint = new Rgba(255, 255, 255);
			}
		}
}
