/*
 * Runs a three-layer 2D sprite renderer on OpenGL ES 1.0 (GL10) and keeps track of a chain of game
 * scenes. Each frame, update() first works out the view and cull rectangles from the camera, then
 * advances the scene, the depth-sorted static draw list of sprites, and any effects. draw() then
 * turns sprites into 16-byte position, texture-coordinate and colour records per quad. These go
 * either into per-layer arrays through batchSprite or into one shared set through batchSpriteFast,
 * and optional effects, overlays and a tint then adjust them. drawBuffers and drawBatchBuffers
 * copy the arrays into direct buffers and draw them with a single shared index buffer of two
 * triangles per quad. Scene changes call scene hooks at once and post follow-up tasks to the UI
 * and GL threads; initActivity and initTextures must run before textures load or the view is used.
 */
package com.solrania.core.graphics.opengl2d.skeleton;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solrania.core.game.GameActivity;
import com.solrania.core.game.GameScene;
import com.solrania.core.util.EntitySorter;
import com.solrania.core.graphics.opengl2d.animation.AnimationReader;
import com.solrania.core.graphics.opengl2d.animation.FrameSource;
import com.solrania.core.graphics.opengl2d.effects.Effect;
import com.solrania.core.graphics.opengl2d.lighting.Light;
import com.solrania.core.physics.box2dwrappers.NDKBox2dController;
import com.solrania.shakytower.Fonts;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.full.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the OpenGL game engine: scene management, sprite batching and rendering
 */
public abstract class SceneRenderer implements KeyEvent.Callback
{
	
	public static int layerCount = 0;
	
	/**
	 * Scene Manager
	 */
	private boolean updatesPaused = false;
	/**
	 * The scene that receives update, draw, menu and key callbacks; while it is null none of those
	 * calls reach a scene.
	 */
	protected GameScene scene = null;
	/**
	 * First non-null scene ever passed to setScene; it is never cleared, not even by initActivity,
	 * and popScene changes scene without touching it.
	 */
	private GameScene initialScene = null;
	
	/**
	 * Makes scene current and remembers the first non-null one for isCurrentScene; passing null
	 * clears the current scene only.
	 */
	public final void setScene( GameScene scene ) 
	{
		this.scene = scene; 
		
		if( initialScene == null && scene != null ) {
			initialScene = scene;
		}
	}
	
	/**
	 * Entities Management
	 */
	private static final Sprite[] entities = new Sprite[ 350 ];
	/**
	 * Number of used slots at the front of entities, which holds at most 350 sprites; slots from
	 * entityCount on are null, since inserts write only at entityCount and removal and clearing
	 * null the freed slots.
	 */
	private static int entityCount = 0;
    private static final DepthComparator depthComparator = new DepthComparator();
    /**
     * Sorts the first entityCount entries with depthComparator; update() runs it only while
     * entitiesDirty is set.
     */
    private final EntitySorter entitySorter = new EntitySorter( entities, depthComparator );
    /**
     * Set by every insertion so the next update() re-sorts; removal keeps the order of the
     * remaining sprites, so it leaves the flag alone.
     */
    private static boolean entitiesDirty = true;
	
	/**
	 * Texture Management
	 */
	private static final int[] textureIds = new int[ 3 ];
	/**
	 * Frame table per texture slot, filled by loadTexture from a raw resource; batchSprite reads
	 * 16 bytes per frame from the table of the quad's layer, so a layer's texture must be loaded
	 * before anything is batched on it.
	 */
	private static final FrameSource[] textureData = new FrameSource[ 3 ];
	
	/**
	 * ACTIVE ATLAS for Sprites
	 */
	public static FrameSource activeAtlas = null;
	/**
	 * Decoded bitmap of texture slot 2, kept after upload so cropTexture can cut frames from it;
	 * bitmaps of the other slots are recycled right after upload.
	 */
	public static Bitmap textureBitmap = null;
	
	/**
	 * OpenGL Rendering
	 */
	private static GL10 glContext;
	/**
	 * Set by initActivity; pause, resume, setTouchListener, queueEvent, setSurfaceMode and the
	 * scene-change methods all dereference it, so initActivity must run first.
	 */
	protected static GameGLSurfaceView glView;
	public static float orthoLeft, orthoRight, orthoTop, orthoBottom;
	
	/**
	 * Bitmap Resources LOADING
	 */
	protected static final int[] loadedTextureIds = new int[ 3 ];
	/**
	 * Raw resource id of the frame table last loaded into each slot, written by loadTexture.
	 */
	protected static final int[] textureRawIds;
	/**
	 * Set by initActivity; loadTexture, the screenshot toast, the string lookups and every
	 * UI-thread post go through it.
	 */
	protected GameActivity activity;
	
	/**
	 * Marks every slot as not yet loaded, so the first reloadTextureIfChanged for a slot calls
	 * loadTexture unless imageId is itself -9999.
	 */
	static
	{
		for (int i = 0; i < 3; i++)
		{
			loadedTextureIds[ i ] = -9999;
		}
		
		textureRawIds = new int[ 3 ];
	}
	
	/**
	 * OpenGL Viewport
	 */
	public static float halfOrthoWidth, halfOrthoHeight;
	
	/**
	 * Viewport Boundaries
	 */
	public static float viewMinX, viewMinY, viewMaxX, viewMaxY;
	/**
	 * The view rectangle widened by 20/zoom on each side; batchSprite drops quads wholly outside
	 * it, while batchSprites tests against the narrower view rectangle.
	 */
	public static float cullMinX, cullMinY, cullMaxX, cullMaxY;
	public static float viewWidth, viewHeight;
	
	/**
	 * Screen Boundaries
	 */
	public static int screenWidth;
	protected static int screenHeight;
	/**
	 * Reciprocals of the screen size, set by setScreenSize so the conversions multiply instead of
	 * divide; a zero size makes them infinite.
	 */
	protected static float invScreenWidth, invScreenHeight;
	/**
	 * World-space extent the screen spans at zoom 1; the touch and pixel conversions scale a
	 * −0.5..0.5 screen fraction by it.
	 */
	public static float orthoWidth, orthoHeight;
	public static float screenDensity;
	
	/**
	 * Menu Management
	 */
	Menu menu;
	/**
	 * Per-layer byte images of the GL arrays: for each of 3 layers, 200 quads of 16 bytes.
	 * Positions and texture coordinates are 4 vertices of two 16-bit values; colours are 4 RGBA
	 * bytes.
	 */
	private static final byte positionBytes[][];
	private static final byte texCoordBytes[][];
	private static final byte colorBytes[][];
	/**
	 * Quads batched into each layer this frame, in batching order, so quad i of a layer owns bytes
	 * 16*i..16*i+15 of that layer's three arrays; effects and the tint pass rely on that pairing.
	 */
	private static final Quad[][] spriteLists;
	/**
	 * Quads batched per layer this frame; draw() zeroes them before the scene draws.
	 */
	private static int[] spriteCounts;
	/**
	 * Bytes written per layer, 16 per quad; it is both the write offset for the next quad and,
	 * times 0.375, the number of indices drawn.
	 */
	private static int[] indexCounts;
	/**
	 * Quads fast-batched this frame, paired with the single-set arrays the same way spriteLists
	 * pairs with the layer arrays.
	 */
	private static final Quad[] spriteList;
	private static int spriteListCount = 0;
	static
	{
		// Allocated once and reused every frame; bytes past indexCounts keep stale data from
		// earlier frames, but the draw count never reaches indices for them.
		positionBytes = new byte[ 3 ][ 200 * 4 * 4 ];
		texCoordBytes = new byte[ 3 ][ 200 * 4 * 4 ];
		colorBytes = new byte[ 3 ][ 200 * 4 * 4 ];
		
		spriteLists = new Quad[ 3 ][ 200 ];
		spriteCounts = new int[ 3 ];
		indexCounts = new int[ 3 ];		
		
		spriteList = new Quad[ 200 ];		
	}
	
	/**
	 * Single-set arrays written by batchSpriteFast and batchSpritesFast; at 16 bytes per quad they
	 * hold 150 quads, fewer than the 200 slots of spriteList.
	 */
	private static final byte[] positionBuffer = new byte[ 150 * 4 * 4 ];
	private static final byte[] texCoordBuffer = new byte[ 150 * 4 * 4 ];
	private static final byte[] colorBuffer = new byte[ 150 * 4 * 4 ];
	
	/**
	 * Bytes written into the single-set arrays this frame, 16 per quad; like indexCounts it is
	 * both the next write offset and, times 0.375, the index count.
	 */
	private static int vertexCount = 0;
	
	/**
	 * Global flips: in the layer batchers they invert the texture flip of quads whose own flipX or
	 * flipY is set, and they mirror the touch and world conversions; the fast batchers ignore
	 * them.
	 */
	static boolean flipX = false;
	static boolean flipY = false;
	
	/**
	 * Tint channels in 0..1, applied in draw() by scaling the colour bytes of blended quads;
	 * setTint writes them only while tint is enabled.
	 */
	static float tintR = 1.0f;
	static float tintG = 1.0f;
	static float tintB = 1.0f;
	
	/**
	 * Turns on the tint pass in draw(), which is also the only place overlays run, so while it is
	 * off overlays are never applied.
	 */
	private static boolean tintEnabled = false;
	
	/**
	 * Up to 8 lights that adjust the per-vertex scale factors of each layer during the tint pass.
	 */
	private static final Light[] overlays = new Light[ 8 ];
	private static int overlayCount = 0;
	
	/**
	 * When set, batchSprite leaves the positions of depth-tested quads as they were, and update()
	 * and draw() run the effects over the per-layer lists.
	 */
	private static boolean fastBatching = false;
	/**
	 * When set, effects are also updated and applied to the fast-batch list and its position
	 * array.
	 */
	private static boolean customBatching = false;
	
	/**
	 * Three slots, but after setEffect exactly one effect is in use until clearEffects.
	 */
	private static final Effect[] effects = new Effect[ 3 ];
	private static int effectCount = 0;
	
	/**
	 * Per-vertex RGB scale factors for the tint pass, 16 floats per quad laid out like the colour
	 * bytes; the fourth entry of each vertex group is never written or read.
	 */
	private static final float[] vertexScales = new float[ 200 * 4 * 4 ];
	/**
	 * Corner coordinates of clipped quads, four per quad starting at 4*i, handed to the overlays;
	 * entries for quads that are not clipped keep whatever an earlier frame left there.
	 */
	private static final float[] uvX = new float[ 200 * 4 ], uvY = new float[ 200 * 4 ];
	
	/**
	 * Real milliseconds elapsed since startTimeScale, compared against timeLimit to end the
	 * scaling.
	 */
	private static int timeAccumulated = 0;
	private static int timeLimit = 0;
	private static boolean timeScaling = false;
	
	/**
	 * Factor applied to each update delta while time scaling is active; 1 otherwise.
	 */
	public static float timeScale = 1.0f;

	private static String screenshotName = "screenshot";
	private static String screenshotPrefix = "scr";
	private static int screenshotIndex = 0;
	
	/**
	 * Builds the one index buffer shared by every draw. Quad i uses vertices 4i..4i+3 as triangles
	 * (4i, 4i+1, 4i+2) and (4i+2, 4i+1, 4i+3), so quad 1 gives 4, 5, 6, 6, 5, 7. It covers 200
	 * quads, so no index work is done per frame.
	 */
	static
	{
		// two triangles per quad
		final short[] indices = new short[ 200 * 6 ];
				
		int offset;
		for( int j, i = 0; i < 200; i++ )
		{
			j = i << 2;
			offset = i * 6;
			
			indices[ offset ] = (short) j;
			indices[ offset + 1 ] = (short) ( j + 1 );
			indices[ offset + 2 ] = (short) ( j + 2 );
			indices[ offset + 3 ] = (short) ( j + 2 );
			indices[ offset + 4 ] = (short) ( j + 1 );
			indices[ offset + 5 ] = (short) ( j + 3 );			
		}
		
		// Two bytes per index, 2400 bytes for 1200 indices, in native order as GL_UNSIGNED_SHORT
		// expects.
		final ByteBuffer byteBuffer = ByteBuffer.allocateDirect( indices.length << 1 );
		byteBuffer.order( ByteOrder.nativeOrder() );
						
		for( short i : indices )
		{
			byteBuffer.putShort( i );
		}
		
		// Rewinds after the puts so GL reads the indices from the first one.
		byteBuffer.position( 0 );
		indexBuffer = byteBuffer;
	}
	/**
	 * Set by requestScreenshot and consumed by the next drawBatchBuffers call.
	 */
	private static boolean screenshotPending = false;
	private final static ByteBuffer indexBuffer; 
	
	/**
	 * Direct buffers that drawBuffers refills from one layer's byte arrays before each draw; each
	 * is 3200 bytes, matching those arrays.
	 */
	private static final ByteBuffer positionDirectBuffer = allocateDirectBuffer( 200 * 4 * 4 );
	private static final ByteBuffer texCoordDirectBuffer = allocateDirectBuffer( 200 * 4 * 4 );
	private static final ByteBuffer colorDirectBuffer = allocateDirectBuffer( 200 * 4 * 4 );
	
	/**
	 * Direct buffers for the single-set arrays, 2400 bytes like them.
	 */
	private static final ByteBuffer positionVertexBuffer = allocateDirectBuffer( 150 * 4 * 4 );
	private static final ByteBuffer texCoordVertexBuffer = allocateDirectBuffer( 150 * 4 * 4 );
	private static final ByteBuffer colorVertexBuffer  = allocateDirectBuffer( 150 * 4 * 4 );
	
	/**
	 * Activity state
	 */
	public abstract void onEnter();
	public abstract void onExit();
	
	/**
	 * Inits the view and attaches game
	 */
	public void initActivity( GameActivity gameActivity )
	{
		// reset scene
		setScene( null );
		
		activity = gameActivity;
		// Window features must be requested before setContentView adds content, so these two calls
		// stay ahead of it.
		activity.requestWindowFeature( Window.FEATURE_NO_TITLE );
		activity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN );

		// change activity layout to mainlayout	
		activity.setContentView( R.layout.main );
		
		// attach activity to glview
		glView = (GameGLSurfaceView) activity.findViewById( R.id.glsurfaceview );
		// The surface view from the layout becomes the static glView through which every GL-thread
		// task is queued.
		glView.attachGame( activity );
		
        final DisplayMetrics metrics = new DisplayMetrics();
		// Only the density is kept from the metrics; the screen size arrives later through
		// setScreenSize.
		activity.getWindowManager().getDefaultDisplay().getMetrics( metrics );
		
		screenDensity = metrics.density;		
	}
	
	/**
	 * Pauses gl view
	 */
	public static void pause()
	{
		glView.onPause();
	}
	
	/**
	 * Resumes gl view
	 */
	public static void resume()
	{
		glView.onResume();
	}
	
	/**
	 * Sets a touch listener
	 * @param tl
	 */
	public static void setTouchListener( View.OnTouchListener tl )
	{
		glView.setOnTouchListener( tl );
	}
	
	/**
	 * Returns reference to the existing activity
	 * @return
	 */
	public final GameActivity getActivity()
	{
		return activity;
	}
	
	/**
	 * Allocates a direct buffer
	 * @param bufferSize
	 * @return
	 */
	private static ByteBuffer allocateDirectBuffer( int bufferSize )
	{
		final ByteBuffer directBuffer = ByteBuffer.allocateDirect( bufferSize );			
		// A new buffer already starts at 0; the cast turns the Buffer that position returns back
		// into a ByteBuffer.
		return (ByteBuffer) directBuffer.position( 0 );		
	}
	
	/**
	 * Stores the values of a quad for batch drawing
	 * 
	 * @param frame
	 * @param q
	 * @param layer
	 */
	public static final void batchSprite( int frame, Quad q, int layer )
	{
		// A quad wholly outside the cull rectangle is dropped before it takes a slot, so it never
		// counts toward the 200 per layer.
		if( q.maxX < cullMinX || q.minX > cullMaxX || q.maxY < cullMinY || q.minY > cullMaxY )
		{
			return;
		}
		
		// The quad is recorded in the same step that its bytes are placed, so its index in
		// spriteLists always equals iOffset/16.
		spriteLists[ layer ][ spriteCounts[ layer ]++ ] = q;
		
		
		final int iOffset = indexCounts[ layer ];
		// Frames are numbered from 1 and take 16 bytes each in the table: frame 1 starts at byte
		// 0, frame 3 at byte 32.
		int tOffset = ( frame - 1 ) << 4;
		
		final byte texCoords[] = texCoordBytes[ layer ];
		// Reads the table of the layer's own texture slot, not activeAtlas.
		final byte[] atlas = textureData[ layer ].frameBytes;
		
		// The starting flips come from q.visible and q.locked; each is inverted only when the
		// quad's own flipX or flipY and the matching global flag are both set.
		boolean flippedX = q.visible;
		if( q.flipX && flipX )
		{
			flippedX = flippedX ? false : true;
		}
		
		boolean flippedY = q.locked;
		if( q.flipY && flipY )
		{
			flippedY = flippedY ? false : true;
		}

		// assign frame texture coords
		if( flippedX )
		{
			// Each byte pair is one 16-bit coordinate: bytes 0-3 are u and v of vertex 0, 4-7
			// vertex 1, 8-11 vertex 2, 12-15 vertex 3. Here u is swapped between vertices 0 and 1
			// and between 2 and 3, and v between vertices 0 and 2 and between 1 and 3.
			if( flippedY )
			{
				texCoords[ iOffset + 0 ] = atlas[ tOffset + 4 ];
				texCoords[ iOffset + 1 ] = atlas[ tOffset + 5 ];
				
				texCoords[ iOffset + 2 ] = atlas[ tOffset + 10 ];
				texCoords[ iOffset + 3 ] = atlas[ tOffset + 11 ];
							
				texCoords[ iOffset + 4 ] = atlas[ tOffset + 0 ];
				texCoords[ iOffset + 5 ] = atlas[ tOffset + 1 ];
				
				texCoords[ iOffset + 6 ] = atlas[ tOffset + 14 ];
				texCoords[ iOffset + 7 ] = atlas[ tOffset + 15 ];
						
				texCoords[ iOffset + 8 ] = atlas[ tOffset + 12 ];
				texCoords[ iOffset + 9 ] = atlas[ tOffset + 13 ];
				
				texCoords[ iOffset + 10 ] = atlas[ tOffset + 2 ];
				texCoords[ iOffset + 11 ] = atlas[ tOffset + 3 ];
							
				texCoords[ iOffset + 12 ] = atlas[ tOffset + 8 ];
				texCoords[ iOffset + 13 ] = atlas[ tOffset + 9 ];
				
				texCoords[ iOffset + 14 ] = atlas[ tOffset + 6 ];
				texCoords[ iOffset + 15 ] = atlas[ tOffset + 7 ];
			}
			else
			{
				// X flip only: vertex 0 takes its u from bytes 4-5 and vertex 1 from bytes 0-1,
				// likewise for vertices 2 and 3, while every v keeps its own bytes.
				texCoords[ iOffset + 0 ] = atlas[ tOffset + 4 ];
				texCoords[ iOffset + 1 ] = atlas[ tOffset + 5 ];
				
				texCoords[ iOffset + 2 ] = atlas[ tOffset + 2 ];
				texCoords[ iOffset + 3 ] = atlas[ tOffset + 3 ];
							
				texCoords[ iOffset + 4 ] = atlas[ tOffset + 0 ];
				texCoords[ iOffset + 5 ] = atlas[ tOffset + 1 ];
				
				texCoords[ iOffset + 6 ] = atlas[ tOffset + 6 ];
				texCoords[ iOffset + 7 ] = atlas[ tOffset + 7 ];
						
				texCoords[ iOffset + 8 ] = atlas[ tOffset + 12 ];
				texCoords[ iOffset + 9 ] = atlas[ tOffset + 13 ];
				
				texCoords[ iOffset + 10 ] = atlas[ tOffset + 10 ];
				texCoords[ iOffset + 11 ] = atlas[ tOffset + 11 ];
							
				texCoords[ iOffset + 12 ] = atlas[ tOffset + 8 ];
				texCoords[ iOffset + 13 ] = atlas[ tOffset + 9 ];
				
				texCoords[ iOffset + 14 ] = atlas[ tOffset + 14 ];
				texCoords[ iOffset + 15 ] = atlas[ tOffset + 15 ];
			}
		}
		else if( flippedY )
		{
			// Y flip only: vertex 0 takes its v from bytes 10-11 and vertex 2 from bytes 2-3,
			// likewise for vertices 1 and 3, while every u is unchanged.
			texCoords[ iOffset + 0 ] = atlas[ tOffset ];
			texCoords[ iOffset + 1 ] = atlas[ tOffset + 1 ];
			
			texCoords[ iOffset + 2 ] = atlas[ tOffset + 10 ];
			texCoords[ iOffset + 3 ] = atlas[ tOffset + 11 ];
						
			texCoords[ iOffset + 4 ] = atlas[ tOffset + 4 ];
			texCoords[ iOffset + 5 ] = atlas[ tOffset + 5 ];
			
			texCoords[ iOffset + 6 ] = atlas[ tOffset + 14 ];
			texCoords[ iOffset + 7 ] = atlas[ tOffset + 15 ];
					
			texCoords[ iOffset + 8 ] = atlas[ tOffset + 8 ];
			texCoords[ iOffset + 9 ] = atlas[ tOffset + 9 ];
			
			texCoords[ iOffset + 10 ] = atlas[ tOffset + 2 ];
			texCoords[ iOffset + 11 ] = atlas[ tOffset + 3 ];
						
			texCoords[ iOffset + 12 ] = atlas[ tOffset + 12 ];
			texCoords[ iOffset + 13 ] = atlas[ tOffset + 13 ];
			
			texCoords[ iOffset + 14 ] = atlas[ tOffset + 6 ];
			texCoords[ iOffset + 15 ] = atlas[ tOffset + 7 ];
		}
		else
		{
			// No flip: the frame's 16 bytes are copied in order.
			texCoords[ iOffset + 0 ] = atlas[ tOffset ];
			texCoords[ iOffset + 1 ] = atlas[ tOffset + 1 ];
			
			texCoords[ iOffset + 2 ] = atlas[ tOffset + 2 ];
			texCoords[ iOffset + 3 ] = atlas[ tOffset + 3 ];	
					
			texCoords[ iOffset + 4 ] = atlas[ tOffset + 4 ];
			texCoords[ iOffset + 5 ] = atlas[ tOffset + 5 ];
			
			texCoords[ iOffset + 6 ] = atlas[ tOffset + 6 ];
			texCoords[ iOffset + 7 ] = atlas[ tOffset + 7 ];
						
			texCoords[ iOffset + 8 ] = atlas[ tOffset + 8 ];
			texCoords[ iOffset + 9 ] = atlas[ tOffset + 9 ];
			
			texCoords[ iOffset + 10 ] = atlas[ tOffset + 10 ];
			texCoords[ iOffset + 11 ] = atlas[ tOffset + 11 ];
	    	
			texCoords[ iOffset + 12 ] = atlas[ tOffset + 12 ];
			texCoords[ iOffset + 13 ] = atlas[ tOffset + 13 ];
			
			texCoords[ iOffset + 14 ] = atlas[ tOffset + 14 ];
			texCoords[ iOffset + 15 ] = atlas[ tOffset + 15 ];
		}
				
		// positions are left untouched for depth tested quads while fast batching
		if( !fastBatching || !q.depthTested )
		{
			// Positions are copied as raw bytes from the quad's own vertexBytes, so they reach GL
			// in whatever byte order the quad wrote them.
			final byte qb[] = q.vertexBytes;
			final byte pos[] = positionBytes[ layer ];
			
			pos[ iOffset + 0 ] = qb[ 0 ];
			pos[ iOffset + 1 ] = qb[ 1 ];
			
			pos[ iOffset + 2 ] = qb[ 2 ];
			pos[ iOffset + 3 ] = qb[ 3 ];
		
			pos[ iOffset + 4 ] = qb[ 4 ];
			pos[ iOffset + 5 ] = qb[ 5 ];
			
			pos[ iOffset + 6 ] = qb[ 6 ];
			pos[ iOffset + 7 ] = qb[ 7 ];
					
			pos[ iOffset + 8 ] = qb[ 8 ];
			pos[ iOffset + 9 ] = qb[ 9 ];
			
			pos[ iOffset + 10 ] = qb[ 10 ];
			pos[ iOffset + 11 ] = qb[ 11 ];
			
			pos[ iOffset + 12 ] = qb[ 12 ];
			pos[ iOffset + 13 ] = qb[ 13 ];
			
			pos[ iOffset + 14 ] = qb[ 14 ];
			pos[ iOffset + 15 ] = qb[ 15 ];
		}
						
		// assign colors
		final byte colors[] = colorBytes[ layer ];

		// Four RGBA bytes per vertex, v1 to v4, which GL reads as unsigned bytes.
		colors[ iOffset + 0 ] = q.v1R;
		colors[ iOffset + 1 ] = q.v1G;
		colors[ iOffset + 2 ] = q.v1B;
		colors[ iOffset + 3 ] = q.v1A;
		
		colors[ iOffset + 4 ] = q.v2R;
		colors[ iOffset + 5 ] = q.v2G;
		colors[ iOffset + 6 ] = q.v2B;
		colors[ iOffset + 7 ] = q.v2A;
		
		colors[ iOffset + 8  ] = q.v3R;
		colors[ iOffset + 9  ] = q.v3G;
		colors[ iOffset + 10 ] = q.v3B;
		colors[ iOffset + 11 ] = q.v3A;
		
		colors[ iOffset + 12 ] = q.v4R;
		colors[ iOffset + 13 ] = q.v4G;
		colors[ iOffset + 14 ] = q.v4B;
		colors[ iOffset + 15 ] = q.v4A;
		
		if( !q.colorEnabled )
		{
			whitenColors( colors, iOffset );
		}
						
		// Adding 16 both reserves the slot and raises the drawn index count by 6, since 16 × 0.375
		// = 6.
		indexCounts[ layer ] += 16;
	}
		
	/**
	 * Stores the values of an array of quads for batch drawing
	 * 
	 * @param frames
	 * @param quads
	 * @param count
	 * @param layer
	 */
	public static final void batchSprites( int[] frames, Quad[] quads, int count, int layer )
	{
		for( int i = 0; i < count; i++ )
		{
			// Unlike batchSprite, this tests against the view rectangle without the 20/zoom
			// margin, so quads just outside the view are skipped here.
			if( quads[i].maxX < viewMinX || quads[i].minX > viewMaxX || quads[i].maxY < viewMinY || quads[i].minY > viewMaxY )
			{
				continue;
			}
			
			spriteLists[ layer ][ spriteCounts[ layer ]++ ] = quads[ i ];
			
			final int iOffset = indexCounts[ layer ];
			// frames[i] belongs to quads[i]; count must not exceed the length of either array.
			final int tOffset = ( frames[ i ] - 1 ) << 4;
			
			final byte texCoords[] = texCoordBytes[ layer ];
			final byte[] atlas = textureData[ layer ].frameBytes;
			
			// assign frame texture coords
			boolean flippedX = quads[i].visible;
			// Flip selection and the byte layouts below match batchSprite.
			if( quads[i].flipX && flipX )
			{
				flippedX = flippedX ? false : true;
			}
			
			boolean flippedY = quads[i].locked;
			if( quads[i].flipY && flipY )
			{
				flippedY = flippedY ? false : true;
			}
			
			if( flippedX )
			{
				if( flippedY )
				{
					texCoords[ iOffset + 0 ] = atlas[ tOffset + 4 ];
					texCoords[ iOffset + 1 ] = atlas[ tOffset + 5 ];
					
					texCoords[ iOffset + 2 ] = atlas[ tOffset + 10 ];
					texCoords[ iOffset + 3 ] = atlas[ tOffset + 11 ];
								
					texCoords[ iOffset + 4 ] = atlas[ tOffset + 0 ];
					texCoords[ iOffset + 5 ] = atlas[ tOffset + 1 ];
					
					texCoords[ iOffset + 6 ] = atlas[ tOffset + 14 ];
					texCoords[ iOffset + 7 ] = atlas[ tOffset + 15 ];
							
					texCoords[ iOffset + 8 ] = atlas[ tOffset + 12 ];
					texCoords[ iOffset + 9 ] = atlas[ tOffset + 13 ];
					
					texCoords[ iOffset + 10 ] = atlas[ tOffset + 2 ];
					texCoords[ iOffset + 11 ] = atlas[ tOffset + 3 ];
								
					texCoords[ iOffset + 12 ] = atlas[ tOffset + 8 ];
					texCoords[ iOffset + 13 ] = atlas[ tOffset + 9 ];
					
					texCoords[ iOffset + 14 ] = atlas[ tOffset + 6 ];
					texCoords[ iOffset + 15 ] = atlas[ tOffset + 7 ];
				}
				else
				{
					texCoords[ iOffset + 0 ] = atlas[ tOffset + 4 ];
					texCoords[ iOffset + 1 ] = atlas[ tOffset + 5 ];
					
					texCoords[ iOffset + 2 ] = atlas[ tOffset + 2 ];
					texCoords[ iOffset + 3 ] = atlas[ tOffset + 3 ];
								
					texCoords[ iOffset + 4 ] = atlas[ tOffset ];
					texCoords[ iOffset + 5 ] = atlas[ tOffset + 1 ];
					
					texCoords[ iOffset + 6 ] = atlas[ tOffset + 6 ];
					texCoords[ iOffset + 7 ] = atlas[ tOffset + 7 ];
							
					texCoords[ iOffset + 8 ] = atlas[ tOffset + 12 ];
					texCoords[ iOffset + 9 ] = atlas[ tOffset + 13 ];
					
					texCoords[ iOffset + 10 ] = atlas[ tOffset + 10 ];
					texCoords[ iOffset + 11 ] = atlas[ tOffset + 11 ];
								
					texCoords[ iOffset + 12 ] = atlas[ tOffset + 8 ];
					texCoords[ iOffset + 13 ] = atlas[ tOffset + 9 ];
					
					texCoords[ iOffset + 14 ] = atlas[ tOffset + 14 ];
					texCoords[ iOffset + 15 ] = atlas[ tOffset + 15 ];
				}
			}
			else if( flippedY )
			{
				texCoords[ iOffset + 0 ] = atlas[ tOffset ];
				texCoords[ iOffset + 1 ] = atlas[ tOffset + 1 ];
				
				texCoords[ iOffset + 2 ] = atlas[ tOffset + 10 ];
				texCoords[ iOffset + 3 ] = atlas[ tOffset + 11 ];
							
				texCoords[ iOffset + 4 ] = atlas[ tOffset + 4 ];
				texCoords[ iOffset + 5 ] = atlas[ tOffset + 5 ];
				
				texCoords[ iOffset + 6 ] = atlas[ tOffset + 14 ];
				texCoords[ iOffset + 7 ] = atlas[ tOffset + 15 ];
						
				texCoords[ iOffset + 8 ] = atlas[ tOffset + 8 ];
				texCoords[ iOffset + 9 ] = atlas[ tOffset + 9 ];
				
				texCoords[ iOffset + 10 ] = atlas[ tOffset + 2 ];
				texCoords[ iOffset + 11 ] = atlas[ tOffset + 3 ];
							
				texCoords[ iOffset + 12 ] = atlas[ tOffset + 12 ];
				texCoords[ iOffset + 13 ] = atlas[ tOffset + 13 ];
				
				texCoords[ iOffset + 14 ] = atlas[ tOffset + 6 ];
				texCoords[ iOffset + 15 ] = atlas[ tOffset + 7 ];
			}
			else
			{
				texCoords[ iOffset + 0 ] = atlas[ tOffset ];
				texCoords[ iOffset + 1 ] = atlas[ tOffset + 1 ];
		    	
				texCoords[ iOffset + 2 ] = atlas[ tOffset + 2 ];
				texCoords[ iOffset + 3 ] = atlas[ tOffset + 3 ];
				
				texCoords[ iOffset + 4 ] = atlas[ tOffset + 4 ];
				texCoords[ iOffset + 5 ] = atlas[ tOffset + 5 ];
				
				texCoords[ iOffset + 6 ] = atlas[ tOffset + 6 ];
				texCoords[ iOffset + 7 ] = atlas[ tOffset + 7 ];
				
				texCoords[ iOffset + 8 ] = atlas[ tOffset + 8 ];
				texCoords[ iOffset + 9 ] = atlas[ tOffset + 9 ];
				
				texCoords[ iOffset + 10 ] = atlas[ tOffset + 10 ];
				texCoords[ iOffset + 11 ] = atlas[ tOffset + 11 ];
				
				texCoords[ iOffset + 12 ] = atlas[ tOffset + 12 ];
				texCoords[ iOffset + 13 ] = atlas[ tOffset + 13 ];
				
				texCoords[ iOffset + 14 ] = atlas[ tOffset + 14 ];
				texCoords[ iOffset + 15 ] = atlas[ tOffset + 15 ];
			}
			
			// positions are left untouched for depth tested quads while fast batching
			if( !fastBatching || !quads[i].depthTested )
			{
				final byte qb[] = quads[i].vertexBytes;
				final byte pos[] = positionBytes[ layer ];
				
				pos[ iOffset + 0 ] = qb[ 0 ];
				pos[ iOffset + 1 ] = qb[ 1 ];
				
				pos[ iOffset + 2 ] = qb[ 2 ];
				pos[ iOffset + 3 ] = qb[ 3 ];
				
				pos[ iOffset + 4 ] = qb[ 4 ];
				pos[ iOffset + 5 ] = qb[ 5 ];
				
				pos[ iOffset + 6 ] = qb[ 6 ];
				pos[ iOffset + 7 ] = qb[ 7 ];
						
				pos[ iOffset + 8 ] = qb[ 8 ];
				pos[ iOffset + 9 ] = qb[ 9 ];
				
				pos[ iOffset + 10 ] = qb[ 10 ];
				pos[ iOffset + 11 ] = qb[ 11 ];
				
				pos[ iOffset + 12 ] = qb[ 12 ];
				pos[ iOffset + 13 ] = qb[ 13 ];
				
				pos[ iOffset + 14 ] = qb[ 14 ];
				pos[ iOffset + 15 ] = qb[ 15 ];
			}
							
			final byte colors[] = colorBytes[ layer ];

			colors[ iOffset + 0 ] = quads[i].v1R;
			colors[ iOffset + 1 ] = quads[i].v1G;
			colors[ iOffset + 2 ] = quads[i].v1B;
			colors[ iOffset + 3 ] = quads[i].v1A;
			
			colors[ iOffset + 4 ] = quads[i].v2R;
			colors[ iOffset + 5 ] = quads[i].v2G;
			colors[ iOffset + 6 ] = quads[i].v2B;
			colors[ iOffset + 7 ] = quads[i].v2A;
			
			colors[ iOffset + 8  ] = quads[i].v3R;
			colors[ iOffset + 9  ] = quads[i].v3G;
			colors[ iOffset + 10 ] = quads[i].v3B;
			colors[ iOffset + 11 ] = quads[i].v3A;
			
			colors[ iOffset + 12 ] = quads[i].v4R;
			colors[ iOffset + 13 ] = quads[i].v4G;
			colors[ iOffset + 14 ] = quads[i].v4B;
			colors[ iOffset + 15 ] = quads[i].v4A;
			
			if( !quads[i].colorEnabled )
			{
				whitenColors( colors, iOffset );
			}
			
			// Only quads that pass the cull advance the layer counters, so the written quads stay
			// packed without gaps.
			indexCounts[ layer ] += 16;
		}
	}   
	
	/**
	 * Appends a quad to the single-set arrays using the activeAtlas table, with no culling and
	 * without the global flips; the flip comes from q.visible and q.locked alone. Positions are
	 * copied regardless of fastBatching. draw() resets the set each frame, and it holds 150 quads.
	 */
	public static final void batchSpriteFast( int frame, Quad q )
	{
		// vertexCount is this quad's byte offset: the fourth quad of a frame starts at 48.
		final int qOffset = vertexCount;
		spriteList[ spriteListCount++ ] = q;
					
		final int tOffset = ( frame - 1 ) << 4;		
		final byte texCoords[] = texCoordBuffer;
		// Reads activeAtlas, which only texture slot 2 sets, so slot 2 must be loaded before fast
		// batching.
		final byte[] atlas = activeAtlas.frameBytes;
		
		final boolean flippedX = q.visible;
		
		final boolean flippedY = q.locked;

		// assign frame texture coords
		if( flippedX )
		{
			if( flippedY )
			{
				texCoords[ qOffset + 0 ] = atlas[ tOffset + 4 ];
				texCoords[ qOffset + 1 ] = atlas[ tOffset + 5 ];
				
				texCoords[ qOffset + 2 ] = atlas[ tOffset + 10 ];
				texCoords[ qOffset + 3 ] = atlas[ tOffset + 11 ];
							
				texCoords[ qOffset + 4 ] = atlas[ tOffset + 0 ];
				texCoords[ qOffset + 5 ] = atlas[ tOffset + 1 ];
				
				texCoords[ qOffset + 6 ] = atlas[ tOffset + 14 ];
				texCoords[ qOffset + 7 ] = atlas[ tOffset + 15 ];
						
				texCoords[ qOffset + 8 ] = atlas[ tOffset + 12 ];
				texCoords[ qOffset + 9 ] = atlas[ tOffset + 13 ];
				
				texCoords[ qOffset + 10 ] = atlas[ tOffset + 2 ];
				texCoords[ qOffset + 11 ] = atlas[ tOffset + 3 ];
							
				texCoords[ qOffset + 12 ] = atlas[ tOffset + 8 ];
				texCoords[ qOffset + 13 ] = atlas[ tOffset + 9 ];
				
				texCoords[ qOffset + 14 ] = atlas[ tOffset + 6 ];
				texCoords[ qOffset + 15 ] = atlas[ tOffset + 7 ];
			}
			else
			{
				texCoords[ qOffset + 0 ] = atlas[ tOffset + 4 ];
				texCoords[ qOffset + 1 ] = atlas[ tOffset + 5 ];
				
				texCoords[ qOffset + 2 ] = atlas[ tOffset + 2 ];
				texCoords[ qOffset + 3 ] = atlas[ tOffset + 3 ];
							
				texCoords[ qOffset + 4 ] = atlas[ tOffset + 0 ];
				texCoords[ qOffset + 5 ] = atlas[ tOffset + 1 ];
				
				texCoords[ qOffset + 6 ] = atlas[ tOffset + 6 ];
				texCoords[ qOffset + 7 ] = atlas[ tOffset + 7 ];
						
				texCoords[ qOffset + 8 ] = atlas[ tOffset + 12 ];
				texCoords[ qOffset + 9 ] = atlas[ tOffset + 13 ];
				
				texCoords[ qOffset + 10 ] = atlas[ tOffset + 10 ];
				texCoords[ qOffset + 11 ] = atlas[ tOffset + 11 ];
							
				texCoords[ qOffset + 12 ] = atlas[ tOffset + 8 ];
				texCoords[ qOffset + 13 ] = atlas[ tOffset + 9 ];
				
				texCoords[ qOffset + 14 ] = atlas[ tOffset + 14 ];
				texCoords[ qOffset + 15 ] = atlas[ tOffset + 15 ];
			}
		}
		else if( flippedY )
		{
			texCoords[ qOffset + 0 ] = atlas[ tOffset ];
			texCoords[ qOffset + 1 ] = atlas[ tOffset + 1 ];
			
			texCoords[ qOffset + 2 ] = atlas[ tOffset + 10 ];
			texCoords[ qOffset + 3 ] = atlas[ tOffset + 11 ];
						
			texCoords[ qOffset + 4 ] = atlas[ tOffset + 4 ];
			texCoords[ qOffset + 5 ] = atlas[ tOffset + 5 ];
			
			texCoords[ qOffset + 6 ] = atlas[ tOffset + 14 ];
			texCoords[ qOffset + 7 ] = atlas[ tOffset + 15 ];
					
			texCoords[ qOffset + 8 ] = atlas[ tOffset + 8 ];
			texCoords[ qOffset + 9 ] = atlas[ tOffset + 9 ];
			
			texCoords[ qOffset + 10 ] = atlas[ tOffset + 2 ];
			texCoords[ qOffset + 11 ] = atlas[ tOffset + 3 ];
						
			texCoords[ qOffset + 12 ] = atlas[ tOffset + 12 ];
			texCoords[ qOffset + 13 ] = atlas[ tOffset + 13 ];
			
			texCoords[ qOffset + 14 ] = atlas[ tOffset + 6 ];
			texCoords[ qOffset + 15 ] = atlas[ tOffset + 7 ];
		}
		else
		{
			texCoords[ qOffset + 0 ] = atlas[ tOffset ];
			texCoords[ qOffset + 1 ] = atlas[ tOffset + 1 ];
			
			texCoords[ qOffset + 2 ] = atlas[ tOffset + 2 ];
			texCoords[ qOffset + 3 ] = atlas[ tOffset + 3 ];	
					
			texCoords[ qOffset + 4 ] = atlas[ tOffset + 4 ];
			texCoords[ qOffset + 5 ] = atlas[ tOffset + 5 ];
			
			texCoords[ qOffset + 6 ] = atlas[ tOffset + 6 ];
			texCoords[ qOffset + 7 ] = atlas[ tOffset + 7 ];
						
			texCoords[ qOffset + 8 ] = atlas[ tOffset + 8 ];
			texCoords[ qOffset + 9 ] = atlas[ tOffset + 9 ];
			
			texCoords[ qOffset + 10 ] = atlas[ tOffset + 10 ];
			texCoords[ qOffset + 11 ] = atlas[ tOffset + 11 ];
	    	
			texCoords[ qOffset + 12 ] = atlas[ tOffset + 12 ];
			texCoords[ qOffset + 13 ] = atlas[ tOffset + 13 ];
			
			texCoords[ qOffset + 14 ] = atlas[ tOffset + 14 ];
			texCoords[ qOffset + 15 ] = atlas[ tOffset + 15 ];
		}
				
		final byte qb[] = q.vertexBytes;
		final byte pos[] = positionBuffer;
		
		pos[ qOffset + 0 ] = qb[ 0 ];
		pos[ qOffset + 1 ] = qb[ 1 ];
		
		pos[ qOffset + 2 ] = qb[ 2 ];
		pos[ qOffset + 3 ] = qb[ 3 ];
	
		pos[ qOffset + 4 ] = qb[ 4 ];
		pos[ qOffset + 5 ] = qb[ 5 ];
		
		pos[ qOffset + 6 ] = qb[ 6 ];
		pos[ qOffset + 7 ] = qb[ 7 ];
				
		pos[ qOffset + 8 ] = qb[ 8 ];
		pos[ qOffset + 9 ] = qb[ 9 ];
		
		pos[ qOffset + 10 ] = qb[ 10 ];
		pos[ qOffset + 11 ] = qb[ 11 ];
		
		pos[ qOffset + 12 ] = qb[ 12 ];
		pos[ qOffset + 13 ] = qb[ 13 ];
		
		pos[ qOffset + 14 ] = qb[ 14 ];
		pos[ qOffset + 15 ] = qb[ 15 ];
						
		// assign colors
		final byte colors[] = colorBuffer;

		colors[ qOffset + 0 ] = q.v1R;
		colors[ qOffset + 1 ] = q.v1G;
		colors[ qOffset + 2 ] = q.v1B;
		colors[ qOffset + 3 ] = q.v1A;
		
		colors[ qOffset + 4 ] = q.v2R;
		colors[ qOffset + 5 ] = q.v2G;
		colors[ qOffset + 6 ] = q.v2B;
		colors[ qOffset + 7 ] = q.v2A;
		
		colors[ qOffset + 8  ] = q.v3R;
		colors[ qOffset + 9  ] = q.v3G;
		colors[ qOffset + 10 ] = q.v3B;
		colors[ qOffset + 11 ] = q.v3A;
		
		colors[ qOffset + 12 ] = q.v4R;
		colors[ qOffset + 13 ] = q.v4G;
		colors[ qOffset + 14 ] = q.v4B;
		colors[ qOffset + 15 ] = q.v4A;
		
		if( !q.colorEnabled )
		{
			whitenColors( colors, qOffset );
		}
						
		// Advancing by 16 adds 6 indices to the drawBatchBuffers draw.
		vertexCount += 16;
	}
	
	/**
	 * Loop form of batchSpriteFast over the first count quads, each with frames[i]; like it, it
	 * neither culls nor applies the global flips.
	 */
	public static final void batchSpritesFast( int[] frames, Quad[] quads, int count )
	{
		int qOffset, tOffset;
		for( int i = 0; i < count; i++ )
		{
			qOffset = vertexCount;
			spriteList[ spriteListCount++ ] = quads[ i ];
			
			tOffset = ( frames[ i ] - 1 ) << 4;			
			final byte texCoords[] = texCoordBuffer;
			final byte[] atlas = activeAtlas.frameBytes;
			
			final boolean flippedX = quads[i].visible;
			
			final boolean flippedY = quads[i].locked;
			
			if( flippedX )
			{
				if( flippedY )
				{
					texCoords[ qOffset + 0 ] = atlas[ tOffset + 4 ];
					texCoords[ qOffset + 1 ] = atlas[ tOffset + 5 ];
					
					texCoords[ qOffset + 2 ] = atlas[ tOffset + 10 ];
					texCoords[ qOffset + 3 ] = atlas[ tOffset + 11 ];
								
					texCoords[ qOffset + 4 ] = atlas[ tOffset + 0 ];
					texCoords[ qOffset + 5 ] = atlas[ tOffset + 1 ];
					
					texCoords[ qOffset + 6 ] = atlas[ tOffset + 14 ];
					texCoords[ qOffset + 7 ] = atlas[ tOffset + 15 ];
							
					texCoords[ qOffset + 8 ] = atlas[ tOffset + 12 ];
					texCoords[ qOffset + 9 ] = atlas[ tOffset + 13 ];
					
					texCoords[ qOffset + 10 ] = atlas[ tOffset + 2 ];
					texCoords[ qOffset + 11 ] = atlas[ tOffset + 3 ];
								
					texCoords[ qOffset + 12 ] = atlas[ tOffset + 8 ];
					texCoords[ qOffset + 13 ] = atlas[ tOffset + 9 ];
					
					texCoords[ qOffset + 14 ] = atlas[ tOffset + 6 ];
					texCoords[ qOffset + 15 ] = atlas[ tOffset + 7 ];
				}
				else
				{
					texCoords[ qOffset + 0 ] = atlas[ tOffset + 4 ];
					texCoords[ qOffset + 1 ] = atlas[ tOffset + 5 ];
					
					texCoords[ qOffset + 2 ] = atlas[ tOffset + 2 ];
					texCoords[ qOffset + 3 ] = atlas[ tOffset + 3 ];
								
					texCoords[ qOffset + 4 ] = atlas[ tOffset ];
					texCoords[ qOffset + 5 ] = atlas[ tOffset + 1 ];
					
					texCoords[ qOffset + 6 ] = atlas[ tOffset + 6 ];
					texCoords[ qOffset + 7 ] = atlas[ tOffset + 7 ];
							
					texCoords[ qOffset + 8 ] = atlas[ tOffset + 12 ];
					texCoords[ qOffset + 9 ] = atlas[ tOffset + 13 ];
					
					texCoords[ qOffset + 10 ] = atlas[ tOffset + 10 ];
					texCoords[ qOffset + 11 ] = atlas[ tOffset + 11 ];
								
					texCoords[ qOffset + 12 ] = atlas[ tOffset + 8 ];
					texCoords[ qOffset + 13 ] = atlas[ tOffset + 9 ];
					
					texCoords[ qOffset + 14 ] = atlas[ tOffset + 14 ];
					texCoords[ qOffset + 15 ] = atlas[ tOffset + 15 ];
				}
			}
			else if( flippedY )
			{
				texCoords[ qOffset + 0 ] = atlas[ tOffset ];
				texCoords[ qOffset + 1 ] = atlas[ tOffset + 1 ];
				
				texCoords[ qOffset + 2 ] = atlas[ tOffset + 10 ];
				texCoords[ qOffset + 3 ] = atlas[ tOffset + 11 ];
							
				texCoords[ qOffset + 4 ] = atlas[ tOffset + 4 ];
				texCoords[ qOffset + 5 ] = atlas[ tOffset + 5 ];
				
				texCoords[ qOffset + 6 ] = atlas[ tOffset + 14 ];
				texCoords[ qOffset + 7 ] = atlas[ tOffset + 15 ];
						
				texCoords[ qOffset + 8 ] = atlas[ tOffset + 8 ];
				texCoords[ qOffset + 9 ] = atlas[ tOffset + 9 ];
				
				texCoords[ qOffset + 10 ] = atlas[ tOffset + 2 ];
				texCoords[ qOffset + 11 ] = atlas[ tOffset + 3 ];
							
				texCoords[ qOffset + 12 ] = atlas[ tOffset + 12 ];
				texCoords[ qOffset + 13 ] = atlas[ tOffset + 13 ];
				
				texCoords[ qOffset + 14 ] = atlas[ tOffset + 6 ];
				texCoords[ qOffset + 15 ] = atlas[ tOffset + 7 ];
			}
			else
			{
				texCoords[ qOffset + 0 ] = atlas[ tOffset ];
				texCoords[ qOffset + 1 ] = atlas[ tOffset + 1 ];
		    	
				texCoords[ qOffset + 2 ] = atlas[ tOffset + 2 ];
				texCoords[ qOffset + 3 ] = atlas[ tOffset + 3 ];
				
				texCoords[ qOffset + 4 ] = atlas[ tOffset + 4 ];
				texCoords[ qOffset + 5 ] = atlas[ tOffset + 5 ];
				
				texCoords[ qOffset + 6 ] = atlas[ tOffset + 6 ];
				texCoords[ qOffset + 7 ] = atlas[ tOffset + 7 ];
				
				texCoords[ qOffset + 8 ] = atlas[ tOffset + 8 ];
				texCoords[ qOffset + 9 ] = atlas[ tOffset + 9 ];
				
				texCoords[ qOffset + 10 ] = atlas[ tOffset + 10 ];
				texCoords[ qOffset + 11 ] = atlas[ tOffset + 11 ];
				
				texCoords[ qOffset + 12 ] = atlas[ tOffset + 12 ];
				texCoords[ qOffset + 13 ] = atlas[ tOffset + 13 ];
				
				texCoords[ qOffset + 14 ] = atlas[ tOffset + 14 ];
				texCoords[ qOffset + 15 ] = atlas[ tOffset + 15 ];
			}
			
			final byte qb[] = quads[i].vertexBytes;
			final byte pos[] = positionBuffer;
			
			pos[ qOffset + 0 ] = qb[ 0 ];
			pos[ qOffset + 1 ] = qb[ 1 ];
			
			pos[ qOffset + 2 ] = qb[ 2 ];
			pos[ qOffset + 3 ] = qb[ 3 ];
			
			pos[ qOffset + 4 ] = qb[ 4 ];
			pos[ qOffset + 5 ] = qb[ 5 ];
			
			pos[ qOffset + 6 ] = qb[ 6 ];
			pos[ qOffset + 7 ] = qb[ 7 ];
					
			pos[ qOffset + 8 ] = qb[ 8 ];
			pos[ qOffset + 9 ] = qb[ 9 ];
			
			pos[ qOffset + 10 ] = qb[ 10 ];
			pos[ qOffset + 11 ] = qb[ 11 ];
			
			pos[ qOffset + 12 ] = qb[ 12 ];
			pos[ qOffset + 13 ] = qb[ 13 ];
			
			pos[ qOffset + 14 ] = qb[ 14 ];
			pos[ qOffset + 15 ] = qb[ 15 ];
							
			// assign colors
			final byte colors[] = colorBuffer;

			colors[ qOffset + 0 ] = quads[i].v1R;
			colors[ qOffset + 1 ] = quads[i].v1G;
			colors[ qOffset + 2 ] = quads[i].v1B;
			colors[ qOffset + 3 ] = quads[i].v1A;
			
			colors[ qOffset + 4 ] = quads[i].v2R;
			colors[ qOffset + 5 ] = quads[i].v2G;
			colors[ qOffset + 6 ] = quads[i].v2B;
			colors[ qOffset + 7 ] = quads[i].v2A;
			
			colors[ qOffset + 8  ] = quads[i].v3R;
			colors[ qOffset + 9  ] = quads[i].v3G;
			colors[ qOffset + 10 ] = quads[i].v3B;
			colors[ qOffset + 11 ] = quads[i].v3A;
			
			colors[ qOffset + 12 ] = quads[i].v4R;
			colors[ qOffset + 13 ] = quads[i].v4G;
			colors[ qOffset + 14 ] = quads[i].v4B;
			colors[ qOffset + 15 ] = quads[i].v4A;
			
			if( !quads[i].colorEnabled )
			{
				whitenColors( colors, qOffset );
			}
			
			vertexCount += 16;
		}
	}
		
	/**
	 * A quad whose colour is disabled is drawn white, so its texture shows in its own colours. The
	 * alpha bytes are kept.
	 */
	private static void whitenColors( byte[] colors, int offset )
	{
		// Steps one vertex at a time; -1 is the byte 0xFF, so R, G and B become 255 on each of the
		// four vertices.
		for( int i = offset; i < offset + 16; i += 4 )
		{
			colors[ i ] = colors[ i + 1 ] = colors[ i + 2 ] = -1;
		}
	}
	
	/**
	 * Binds the corresponding texture to OpenGL and updates FrameSource
	 * 
	 * @param layer
	 */
	public static void drawLayer( int layer )
	{
		// Before initTextures has stored a context the call does nothing; otherwise it binds the
		// layer's texture and, for layer 2 only, makes that layer's table the activeAtlas.
		if( glContext != null )
		{
			glContext.glBindTexture( GL10.GL_TEXTURE_2D, textureIds[ layer ] );			
			setTextureAtlas( layer, textureData[ layer ] );
		}
    }
    
	/**
	 * Init OpenGL Texture Maps
	 * 
	 * @param gl
	 */
    static void initTextures( GL10 gl )
    {
    	// store reference to context for later gl operations
    	glContext = gl;
    	
        // Texturing is enabled once here; later binds only switch between the three names
        // generated below.
        gl.glEnable( GL10.GL_TEXTURE_2D );
                
        gl.glGenTextures( 3, textureIds, 0 ); // Generate N texture IDs

        for( int i = 0; i < 3; i++ )
        {
	        // Linear Filtering OpenGL ES 1.1
	    	gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[ i ] );
	        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
	        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR ); 
	                        
	        // Clamping keeps linear filtering at the atlas border from sampling the opposite edge.
	        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
	        gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	        	        	        
	        // Modulate multiplies each texel by the vertex colour, which is why whitened colours
	        // show the texture as is and lowered colour bytes darken it.
	        gl.glTexEnvf( GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE );
        }        
    }
    
    /**
     * Adds an Entity to the Drawing List
     * 
     * @param entity
     */
    public static final void addEntity( Sprite entity )
    {
    	// Goes through addEntityAtLayer, so a sprite already in the list is not added again.
    	addEntityAtLayer( entity, 0 );
    }
    
    /**
     * Inserts an Entity into the drawing list with the given index, unless it is already in the list
     * 
     * @param entity
     * @param addition
     */
    public static final void addEntityAtLayer( Sprite entity, int addition )
    {
    	// A null sprite is ignored, and a linear identity scan of the used slots keeps a sprite
    	// from appearing twice.
    	if( entity != null )
    	{
    		boolean add = true;
    		
	    	for( int i = 0; i < entityCount; i++ )
	    	{
	    		if( entity == entities[ i ] )
	    		{	
	    			add = false;
	    			break;
	    		}
	    	} 

	    	if( add )
	    	{
	    		insertEntityAtLayer( entity, addition );
	    	}
    	}
	}
    
    /**
     * Inserts an Entity into the drawing list with the given index. Use this method to give priority to certain sprites, over other sprites
     * 
     * @param entity
     * @param index
     */
    public static final void insertEntityAtLayer( Sprite entity, int index )
    {
    	if( entity != null )
    	{    		
    		// Appends without looking for the sprite, so a sprite already present is added a
    		// second time; the caller must keep the list under 350. The whole list is re-sorted at
    		// the next update().
    		entities[ entityCount ] = entity;
    		
    		entity.frameIndex = index;
    		
    		entityCount++;
    		entitiesDirty = true;    		
    	}
	}
        
    /**
     * Inserts an Entity into the drawing list with index 0
     * 
     * @param sprite
     */
    public static final void insertEntity( Sprite sprite )
    {
    	insertEntityAtLayer( sprite, 0 );
	}
        
    /**
     * Removes an Entity from the Drawing List
     * 
     * @param entity
     */
	public static final void removeEntity( Sprite entity )
    {        
        if( entity != null )
        {
        	// lookup entity
        	boolean offset = false;
        	
        	// After the match, each later entry moves one slot left, keeping order; only the first
        	// occurrence is removed.
        	for( int i = 0; i < entityCount; i++ )
        	{
        		if( offset )
        		{
        			entities[ i - 1 ] = entities[ i ];
        			
        			entities[ i - 1 ].frameIndex = entities[ i ].frameIndex;	        			
        		}
        		else if( entity == entities[ i ] )
        		{
        			offset = true;
        		}
        	}

    	    // drop the now duplicated last slot
        	if( offset )
        	{
        		entities[ --entityCount ] = null;
        	}
        }        
    }
	
	/**
	 * Clear out the draw list
	 */
	public static final void clearEntities()
	{
		// Nulls the used slots so the sprites can be collected; the dirty flag stays as it is,
		// since an empty list needs no sort.
		for( int i = 0; i < entityCount; i++ )
    	{
    		entities[ i ] = null;
    	}
		
		// reset index
		entityCount = 0;
	}
    
    /**
     * Updates all Entities in the Drawing List by the delta parameter
     * @param delta
     */
    protected final void update( int delta )
    {
    	// While paused, the view, scene, camera, sprites and effects all stand still, and a
    	// running time scale does not expire.
    	if( !updatesPaused )
		{		
			// halfOrthoWidth and halfOrthoHeight act as half extents. With halfOrthoWidth = 240, zoom 2 and pan 0 the view
			// spans −120..120 and viewWidth is 240.
			final float invZoom = 1.f / Camera.zoom.value;
			final float w = halfOrthoWidth * invZoom;
			final float h = halfOrthoHeight * invZoom;
						
			viewMinX = Camera.panX.value - w;
			viewMaxX = w + Camera.panX.value;
			viewMinY = Camera.panY.value - h;
			viewMaxY = Camera.panY.value + h;
			
			// The margin shrinks as zoom grows: zoom 2 gives 10, so with the example above culling
			// spans −130..130.
			float cullBuff = invZoom * 20.f;
			cullMinX = viewMinX - cullBuff;
			cullMaxX = viewMaxX + cullBuff;
			cullMinY = viewMinY - cullBuff;
			cullMaxY = cullBuff + viewMaxY;
			
			viewWidth = viewMaxX - viewMinX;
			viewHeight = viewMaxY - viewMinY;
					
			// keep track of how long has passed
			if( timeScaling )
			{				
				// Real time is counted before the delta is scaled, so the scaling lasts the full
				// limit in real milliseconds whatever the factor.
				timeAccumulated += delta;
				
				// The cast truncates: delta 16 gives 8 at scale 0.5 and 4 at scale 0.3.
				delta = (int) ( delta * timeScale );
										
				if( timeAccumulated > timeLimit )
				{
					// The frame that crosses the limit still uses the scaled delta; scaling stops
					// from the next update on.
					stopTimeScale();
				}
			}
			
    		try
    		{
	    		if( scene != null )
		   		{
	    			scene.onUpdate( delta );
		   		}
    			
				final Sprite[] list = entities;							
				// Sorting happens before sprites advance, so draw() walks the list in comparator
				// order.
				if( entitiesDirty )
				{
					entitySorter.sort( list, 0, entityCount, depthComparator );
					entitiesDirty = false;
				}
				
	    		// The view and cull rectangles above were computed from the camera values before
	    		// this call, so they lag the camera by one update.
	    		Camera.update( delta );
	    		
	    		Sprite e;
	    		
			    for( int i = 0; i < entityCount; i++ )
			    {  
			    	e = list[ i ];	        	
		        	
		        	e.setFrame( delta );
			    }
	    		
	    		// Effects advance only when a batching mode that applies them is on.
	    		if( fastBatching || customBatching )
	    		{
	    			for( int i = 0; i < effectCount; i++ )
	    			{
	    				effects[ i ].update( delta );
	    			}
	    		}
    		}
    		catch (Exception e)
    		{
    			// Any exception ends this update early and is logged with its stack, so later
    			// sprites and effects miss this frame's step.
    			Log.i("Exception in update Scene", e.toString());
    			logException("Exception in update Scene", e);
    		}
		}		
	}
       
    private static void logException(String message, Exception e)
    {
		// Writes one log line per stack frame, tagged with the message and the frame's position in
		// the stack.
		StackTraceElement[] elements = e.getStackTrace();
		for (int i = 0; i < elements.length; i++)
		{
			String prntElment = elements[i].getFileName() + "/" + elements[i].getMethodName() + ", line " + elements[i].getLineNumber();
			Log.i(message + " [" + i + "]", prntElment);
		} 
    }
    
    /**
     * Updates the Draw List 
     */
    protected final void draw() {
    	// Counters are cleared before scene.onDraw, so anything batched by the scene and then by
    	// the sprites starts at offset 0 of each array.
    	for( int j = 0; j < 3; j++ )
		{
		    indexCounts[ j ] = 0;
			spriteCounts[ j ] = 0;
		}
			
		vertexCount = 0;
		spriteListCount = 0;
		
		try
		{   		
	    	// call the onDraw method in the scene
	    	if( scene != null )
	    	{
	    		scene.onDraw();
	    	}
	    	
	    	final Sprite list[] = entities;
		    
		    // The count is read once, so sprites appended while the loop runs are not drawn this
		    // frame.
		    for( int i = 0, tally = entityCount; i < tally; i++ )
		    {
		    	Sprite e = list[ i ];
		    	
	    		// A sprite whose visible flag is set runs its own update() here and is not batched
	    		// by this loop.
	    		if( e.visible )
	    		{
	    			e.update();
	    		}    		
	    		else
	    		{
	    			// e.speed is passed as the layer index, so it must be 0, 1 or 2. A frame set on the
	    			// quad replaces the sprite's.
	    			batchSprite( e.quad.frame != 0 ? e.quad.frame : e.startFrame, e.quad, e.speed );
	    		}
		    }

		    // Effects run after all batching, so they see every quad of the frame along with its
		    // position bytes.
		    if( fastBatching || customBatching )
			{
	    		for( int i = 0; i < effectCount; i++ )
	    		{
	    			// With fastBatching on, each effect is applied to all three layers in turn.
	    			for( int j = 0; j < 3; j++ )
	    			{
	    				if( fastBatching )
	    				{
	    					effects[ i ].apply( spriteLists[ j ], spriteCounts[ j ], positionBytes[ j ] );
	    				}
	    			}
	    			
	    			if( customBatching )
	    			{
	    				effects[ i ].apply( spriteList, spriteListCount, positionBuffer );
	    			}
	    		}
			}
	    	
		    // apply tint to quad colors
	    	if( tintEnabled )
	    	{
	    		// The tint pass covers only the per-layer arrays, not the fast-batch set. For each
	    		// layer it fills 16 scale factors per quad, lets the overlays change them, and
	    		// then multiplies the RGB colour bytes by them.
	    		for( int j, m, q, l, n, k = 0; k < 3; k++ )
				{
	    			final byte c[] = colorBytes[ k ];
	    			final float s[] = vertexScales;
	    			
	    			// q is the quad's offset into vertexScales, 16 per quad, and advances for
	    			// every quad, blended or not.
	    			q = 0;
	    			
	    			for( int i = 0; i < spriteCounts[ k ]; i++ )
	    			{	    			
	    				if( spriteLists[ k ][ i ].blended )
	    				{
	    					// Blended quads take the tint on all four vertices; the others get
	    					// 1.0, so they stay as they are unless an overlay changes their
	    					// factors.
	    					s[ q + 12 ] = s[ q + 8 ] = s[ q + 4 ] = s[ q + 0 ] = tintR;
	    					s[ q + 13 ] = s[ q + 9 ] = s[ q + 5 ] = s[ q + 1 ] = tintG;
	    					s[ q + 14 ] = s[ q + 10 ] = s[ q + 6 ] = s[ q + 2 ] = tintB;
	    				}
	    				else
	    				{
	    					s[ q + 12 ] = s[ q + 8 ] = s[ q + 4 ] = s[ q + 0 ] = 1.0f;
	    					s[ q + 13 ] = s[ q + 9 ] = s[ q + 5 ] = s[ q + 1 ] = 1.0f;
	    					s[ q + 14 ] = s[ q + 10 ] = s[ q + 6 ] = s[ q + 2 ] = 1.0f;
	    				}
	    				
	    				if( spriteLists[ k ][ i ].clipped )
	    				{
	    					// A clipped quad exports its four corners from vertices, two floats
	    					// per corner, into slots 4i..4i+3.
	    					float[] v = spriteLists[ k ][ i ].vertices;
	    					m = i << 2;
	    					
	    					uvX[ m + 0 ] = v[ 0 ];
	    					uvY[ m + 0 ] = v[ 1 ];
	    					     
	    					uvX[ m + 1 ] = v[ 2 ];
	    					uvY[ m + 1 ] = v[ 3 ];
	    					     
	    					uvX[ m + 2 ] = v[ 4 ];
	    					uvY[ m + 2 ] = v[ 5 ];

	    					uvX[ m + 3 ] = v[ 6 ];
	    					uvY[ m + 3 ] = v[ 7 ];	    					
	    				}
	    				
	    				q += 16;
	    			}

	    			// j is the layer's vertex count, four per quad, passed to each overlay along
	    			// with the layer's quad list.
	    			j = spriteCounts[ k ] << 2;
	    			
	    			// iterate through custom overlays
		    		for( int i = 0; i < overlayCount; i++ )
		    		{
		    			overlays[ i ].apply( uvX, uvY, s, j, spriteLists[ k ] );
		    		}
		    		
	    			// m is the number of scale and colour entries, 16 per quad; j now steps one
	    			// quad at a time.
	    			m = spriteCounts[ k ] << 4;
	    			
					for( j = 0; j < m; j += 16 )
					{
						// Each channel is read unsigned, scaled, and written back only if it
						// drops, so factors above 1 never brighten: 200 × 0.5 gives 100, while 200
						// × 1.2 leaves 200. Alpha bytes at j+3, j+7, j+11 and j+15 are untouched,
						// and since batching rewrites the colour bytes every frame, the scaling
						// does not build up.
						n = c[ j ] & 0xFF;
						l = (int)( n * s[ j ] );
						if( l < n )
						{
							c[ j ] = (byte)( l & 0xff );				
						}
						n = c[ j + 1 ] & 0xFF;
						l = (int)( n * s[ j + 1 ] );
						if( l < n )
						{
							c[ j + 1 ] = (byte)( l & 0xff );				
						}
						n = c[ j + 2 ] & 0xFF;
						l = (int)( n * s[ j + 2 ] );
						if( l < n )
						{
							c[ j + 2 ] = (byte)( l & 0xff );				
						}
						
						n = c[ j + 4 ] & 0xFF;
						l = (int)( n * s[ j + 4 ] );
						if( l < n )
						{
							c[ j + 4 ] = (byte)( l & 0xff );				
						}
						n = c[ j + 5 ] & 0xFF;
						l = (int)( n * s[ j + 5 ] );
						if( l < n )
						{
							c[ j + 5 ] = (byte)( l & 0xff );				
						}
						n = c[ j + 6 ] & 0xFF;
						l = (int)( n * s[ j + 6 ] );
						if( l < n )
						{
							c[ j + 6 ] = (byte)( l & 0xff );				
						}
						
						n = c[ j + 8 ] & 0xFF;
						l = (int)( n * s[ j + 8 ] );
						if( l < n )
						{
							c[ j + 8 ] = (byte)( l & 0xff );				
						}
						n = c[ j + 9 ] & 0xFF;
						l = (int)( n * s[ j + 9 ] );
						if( l < n )
						{
							c[ j + 9 ] = (byte)( l & 0xff );				
						}
						n = c[ j + 10 ] & 0xFF;
						l = (int)( n * s[ j + 10 ] );
						if( l < n )
						{
							c[ j + 10 ] = (byte)( l & 0xff );				
						}
						
						n = c[ j + 12 ] & 0xFF;
						l = (int)( n * s[ j + 12 ] );
						if( l < n )
						{
							c[ j + 12 ] = (byte)( l & 0xff );				
						}
						n = c[ j + 13 ] & 0xFF;
						l = (int)( n * s[ j + 13 ] );
						if( l < n )
						{
							c[ j + 13 ] = (byte)( l & 0xff );				
						}
						n = c[ j + 14 ] & 0xFF;
						l = (int)( n * s[ j + 14 ] );
						if( l < n )
						{
							c[ j + 14 ] = (byte)( l & 0xff );				
						}
					}
				}
	    	}
		}
		catch (Exception e)
		{
			// A failure is logged and the arrays stay as far as they got; the draw calls later use
			// whatever counts were reached.
			Log.i("Exception in draw Scene", e.toString());
			logException("Exception in draw Scene", e);
		}
    }
    
    /**
     * Draws to Open GL ES the content of the buffers
     * 
     * @param gl
     * @param layer
     */
    static void drawBuffers( GL10 gl, int layer )
    {
    	// An empty layer issues no GL calls. Otherwise the full 3200-byte arrays are copied, not
    	// just the used part, and only the indices for batched quads are drawn: 3 quads give
    	// indexCounts 48 and 18 indices.
    	if( indexCounts[ layer ] > 0 )
    	{
			// copy vertex coordinate, texture coordinate and color data into the direct buffers
			positionDirectBuffer.put( positionBytes[ layer ], 0, positionBytes[ layer ].length ).position( 0 );			
			
			// put leaves the position at the end, and position(0) rewinds so the GL pointers start
			// at the first byte; copying the whole array each time means put always fits the
			// capacity exactly.
			texCoordDirectBuffer.put( texCoordBytes[ layer ], 0, texCoordBytes[ layer ].length ).position( 0 );
			
			colorDirectBuffer.put( colorBytes[ layer ], 0, colorBytes[ layer ].length ).position( 0 );
			
			// NOTE: THE MULTIPLIER FOR TOTAL INDICES IS 0.375f NOT 0.5f						
	        gl.glVertexPointer( 2, GL10.GL_SHORT, 0, positionDirectBuffer );
			// Specifies the texture coordinate array.
	        gl.glTexCoordPointer( 2, GL10.GL_SHORT, 0, texCoordDirectBuffer);
			// color array
	        gl.glColorPointer( 4, GL10.GL_UNSIGNED_BYTE, 0, colorDirectBuffer );
			// Draws the primitives described in the vertex buffers
	        gl.glDrawElements( GL10.GL_TRIANGLES, (int) ( indexCounts[ layer ] * 0.375f ), GL10.GL_UNSIGNED_SHORT, indexBuffer );
    	}
    }
    
    /**
     * Passes the buffers to OpenGL
     * 
     * @param gl
     */
    final void drawBatchBuffers( GL10 gl )
    {
		// copy vertex coordinate, texture coordinate and color data into the direct buffers
		positionVertexBuffer.put( positionBuffer, 0, positionBuffer.length ).position( 0 );			
		
		// Same copy and rewind as drawBuffers for the single-set arrays; there is no empty check
		// here, and a vertexCount of 0 draws no indices.
		texCoordVertexBuffer.put( texCoordBuffer, 0, texCoordBuffer.length ).position( 0 );
		
		colorVertexBuffer.put( colorBuffer, 0, colorBuffer.length ).position( 0 );
		
        gl.glVertexPointer( 2, GL10.GL_SHORT, 0, positionVertexBuffer );
		// Specifies the texture coordinate array.
        gl.glTexCoordPointer( 2, GL10.GL_SHORT, 0, texCoordVertexBuffer);
		// color array
        gl.glColorPointer( 4, GL10.GL_UNSIGNED_BYTE, 0, colorVertexBuffer );
        
		// Draws the primitives described in the vertex buffers
        gl.glDrawElements( GL10.GL_TRIANGLES, (int) ( vertexCount * 0.375f ), GL10.GL_UNSIGNED_SHORT, indexBuffer );
        
        // a pending screenshot is taken after the draw call
        if( screenshotPending )
        {
        	// The pixels are read after this method's draw call, so the shot includes the
        	// fast-batch quads.
        	final int width = screenWidth, height = screenHeight;
        	final String prefix = screenshotPrefix, name = screenshotName;
        	
        	// saveScreenshot returns false when the file cannot be opened, flushed or closed,
        	// which picks the second message.
        	String savedMessage = ( saveScreenshot( width, height, glContext ) ) ? 
        			"Screenshot saved in /shakytower/" : 
        			"SDCard not accessible.\nScreenshot hasn't been taken  :(\n\n(make sure your phone is NOT connected to a PC)";
        	
        	// Toasts belong to the UI thread, so the message is posted there through a
        	// ScreenshotToast.
        	activity.runOnUiThread( new ScreenshotToast( this, savedMessage ) );
        	
        	// Cleared whether or not the save worked, so a failed shot is not retried on the next
        	// frame.
        	screenshotPending = false;
        }
    }
    
    /**
     * Loads an image and its frame table into slot textureId, which must be 0, 1 or 2. It calls GL
     * through glContext and resources through activity, so initTextures and initActivity must both
     * have run, and the call must be made where that context is current.
     */
    public final void loadTexture( int textureId, int imageId, int rawId )
    {
    	// Recording imageId lets reloadTextureIfChanged skip a later load of the same image.
    	loadedTextureIds[ textureId ] = imageId;
    	textureRawIds[ textureId ] = rawId;
    	
		// texImage2D uploads into whatever texture is bound, so the slot's name is bound first.
		glContext.glBindTexture( GL10.GL_TEXTURE_2D, textureIds[ textureId ] );
    	
    	final BitmapFactory.Options options = new BitmapFactory.Options();
        
        // manually set texture densities
        setDensityOption( options, "inDensity" );
        // Both densities are set to the default 160, so the decoder does not rescale the image and
        // the texture keeps the resource's pixel size.
        setDensityOption( options, "inTargetDensity" );

        // The previous slot-2 bitmap is recycled before the new one is decoded, so at most one is
        // held at a time.
        if( textureBitmap != null && textureId == 2 )
        {
        	textureBitmap.recycle();
        }
        
        // create bitmap
        final Bitmap texBitmap = BitmapFactory.decodeResource( activity.getResources(), imageId, options );
        
    	GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, texBitmap, 0 );
    	
    	// Slot 2 keeps its bitmap for cropTexture; the others are freed as soon as GL holds its
    	// copy.
    	if( textureId == 2 )
    	{
    		textureBitmap = texBitmap;
    	}
    	else
    	{
    		texBitmap.recycle();
    	}
    	    	    	
    	// Logs the GL error state after the upload; 0 means no error.
    	Log.i( "OPENGL error code", "" + glContext.glGetError() );
    	
    	final InputStream tin = activity.getResources().openRawResource( rawId );	    		   

    	textureData[ textureId ] = new AnimationReader( tin );

    	// Loading slot 2 makes its table the activeAtlas at once; loading another slot leaves
    	// activeAtlas as it was.
    	setTextureAtlas( textureId, textureData[ textureId ] );
    }
    
    /**
     * Sets the FrameSource as the current texture atlas
     * 
     * @param textureId
     * @param textureReader
     */
    private static void setTextureAtlas( int textureId, FrameSource textureReader )
    {
    	// Only slot 2 feeds activeAtlas, which the fast batchers and cropTexture read.
    	if( textureId == 2 )
    	{
    		activeAtlas = textureReader;
    	}
    }
    
    public static void setClearColor( int r, int g, int b )
    {
    	// Converts 0..255 channels to the 0..1 floats GL expects: 128 becomes about 0.502.
    	GameGLSurfaceView.setClearColor( r / 255.0f, g / 255.0f, b / 255.0f );
    }
    
    public static void setScreenSize( int width, int height )
    {
    	screenWidth = width;
    	screenHeight = height;
    	
    	invScreenWidth = 1.0f / screenWidth;
    	invScreenHeight = 1.0f / screenHeight;
    }
    
    /**
     * Fast-batches a menu block's two screen quads: the body with frame 383, then the shadow over
     * it with frame 400.
     */
    public static void setScreenSize( Quad shadow, Quad body )
    {
    	batchSpriteFast( 383, body );
    	batchSpriteFast( 400, shadow );
    }
    
    public static int toScreenX( float x )
    {
    	// Maps a touch pixel into camera space: x/screenWidth − 0.5 gives −0.5..0.5, which is then
    	// scaled, unzoomed and panned. For example, screenWidth 480, orthoWidth 480, zoom
    	// 1, pan 0 and x = 360 give 120.
    	return (int)( ( ( flipX ? ( screenWidth - x ) * invScreenWidth : invScreenWidth * x ) - 0.5 ) * orthoWidth / Camera.zoom.value + Camera.panX.value );
    }
    
    public static int toScreenY( float y )
    {    	
    	// The 0.5 − y/height order turns the downward screen y into an upward camera y: with
    	// height 800, orthoHeight 800, zoom 1 and pan 0, y = 200 gives 200 and y = 600 gives −200.
    	// When flipY is set, y is mirrored first.
    	return (int)( ( 0.5 - ( flipY ? ( screenHeight - y ) * invScreenHeight : invScreenHeight * y ) ) * orthoHeight / Camera.zoom.value + Camera.panY.value );
    }
    
    public static float toWorldX( float x )
    {
    	// Subtracts the pan and multiplies by zoom, the reverse of the unpan and unzoom steps in
    	// toScreenX, then mirrors when flipX is set: pan 50, zoom 2 and x = 70 give 40, or −40
    	// when flipped.
    	x = ( ( x - Camera.panX.value ) * Camera.zoom.value );
    	
    	return flipX ? -x : x;
    }
    
    public static float toWorldY( float y )
    {    		
    	y = ( ( y - Camera.panY.value ) * Camera.zoom.value );
    	
    	return flipY ? -y : y;
    }
    
    public static float toPixelX( float x )
    {
    	// Screen fraction minus 0.5, scaled by orthoWidth, ignoring camera and flips; the int cast
    	// truncates toward zero before the result widens back to float. Width 480, orthoWidth 480
    	// and x = 0 give −240.
    	return (int)( ( invScreenWidth * x - 0.5 ) * orthoWidth );
    }
    
    public static float toPixelY( float y )
    {    	
    	return (int)( ( 0.5 - invScreenHeight * y ) * orthoHeight );
    }
    
    /**
     * Posts a UiUpdateTask for this renderer to the UI thread; each scene change below calls it
     * after hiding the old scene.
     */
    private void postUiUpdate()
    {
    	// perform these tasks on the ui thread
    	activity.runOnUiThread( new UiUpdateTask( this ) );
    }
    
    /**
     * Posts the attaching of scene s to the UI thread as an AttachTask.
     */
    void postSceneChange( GameScene s )
    {
    	// perform these tasks on the ui thread
    	activity.runOnUiThread( new AttachTask( this, s ) );
    }
    
    /**
     * Hides the current scene with 0, posts the UI update, and hands gs to a LayerTask on the GL
     * thread; this method itself leaves scene as it is.
     */
    public final void replaceScene( GameScene gs )
    {
    	if( scene != null ) 
    	{
    		scene.onHide( 0 );
    	}
    	   	    
    	postUiUpdate();
    	
        // update on GLThread
    	final LayerTask layerTask = new LayerTask( this, gs );
    	glView.queueEvent( layerTask );
    }
    
    public final void changeScene( GameScene gs, int layerNum )
    {    	
    	if( scene != null ) 
    	{	    		
    		scene.onHide( layerNum );
    	}
    	
    	postUiUpdate();  

    	// The scene being left is passed to gs.setPrevious with layerNum, which popScene later
    	// reads through getPrevious. setScene below runs even when gs is null, which leaves no
    	// current scene.
    	if( gs != null )
        {    
        	// set the previous back reference
        	gs.setPrevious( scene, layerNum );
        	postSceneChange( gs );
    	}
        
    	// add new Scene to display
    	setScene( gs );
    }
    
    public final void clearScene()
    {
    	// Same as stepScene with layer 0.
    	stepScene( 0 );
    }
    
    public final void stepScene( int layerNum )
    {
    	// Only queues a SceneStepTask on the GL thread; unlike the other scene changes, no scene
    	// hook and no UI post run here.
    	SceneStepTask task = new SceneStepTask( this, layerNum );
        
        // update on GLThread
    	glView.queueEvent( task );
    }
    
    public final void replaceSceneDeferred( GameScene gs )
    {
    	if( scene != null ) 
    	{
    		scene.onHide( 0 );
    	}
    	   	    
    	postUiUpdate();
    	
    	// Same as replaceScene, except that the GL-thread work goes through a CallbackTask.
    	CallbackTask tw = new CallbackTask( this, gs );
        
        // update on GLThread
    	glView.queueEvent( tw );
    }
    
    public final void changeSceneDeferred( GameScene gs, final int layerNum )
    {    	
    	if( scene != null ) 
    	{	    		
    		scene.onHide( layerNum );
    	}
    	
    	postUiUpdate();  

    	// Unlike changeScene, gs takes the current scene's own previous scene, so the scene being
    	// left is skipped when popping back; a null gs leaves the current scene in place.
    	if( gs != null )
        {    
        	// set the previous back reference
        	gs.setPrevious( scene != null ? scene.getPrevious() : null, layerNum );
        	postSceneChange( gs );
	        
        	// add new Scene to display
        	setScene( gs );
    	}
    }
    
    public final GameScene popScene()
    {	    
    	if( scene != null ) 
    	{
	    	scene.onHide( 0 );
	    	// Assigned directly rather than through setScene, so initialScene is untouched; the
	    	// returned scene is null once the chain ends.
	    	scene = scene.getPrevious();
	    	
	    	postUiUpdate();  
	    	
	    	UpdateTask uw = new UpdateTask( this );
	        // update on GLThread
	    	glView.queueEvent( uw );
    	}
		
    	return scene;
    }
        	
    /**
     * Queues a Runnable Event
     * 
     * @param r
     */
    public static void queueEvent( Runnable r )
    {
    	// Runs r on the GL thread; glView must already be set.
    	glView.queueEvent( r );
    }
    
    public static void setFlipX( boolean flip )
    {
    	flipX = flip;
    }
    
    public static void setFlipY( boolean flip )
    {
    	flipY = flip;
    }
    
    public static final void setTint( int r, int g, int b )
    {
    	// Ignored while tint is disabled, so enableTint must come first. Only the upper end is
    	// clamped: 300 gives 1.0, while a negative value passes through unchanged.
    	if( tintEnabled )
    	{
	    	SceneRenderer.tintR = r / 255.0f;
	    	SceneRenderer.tintG = g / 255.0f;
	    	SceneRenderer.tintB = b / 255.0f;
	    	
	    	if( SceneRenderer.tintR > 1.0f )
	    	{
	    		SceneRenderer.tintR = 1.0f;
	    	}
	    	if( SceneRenderer.tintG > 1.0f )
	    	{
	    		SceneRenderer.tintG = 1.0f;
	    	}
	    	if( SceneRenderer.tintB > 1.0f )
	    	{
	    		SceneRenderer.tintB = 1.0f;
	    	}
    	}
    }
    
    public static void enableTint()
    {
    	tintEnabled = true;
    }
    
    public static void disableTint()
    {
    	tintEnabled = false;
    }
    
    public static void setFastBatching( boolean state )
    {
    	fastBatching = state;
    }
    
    public static void addOverlay( Light l )
    {
    	// overlays holds 8, so a ninth call before clearOverlays throws
    	// ArrayIndexOutOfBoundsException. The light also joins the draw list with index 80.
    	overlays[ overlayCount++ ] = l;
    	insertEntityAtLayer( l, 80 );
    }
    
    public static void clearOverlays()
    {
    	// Only the count is reset; the lights stay in the entity list until they are removed
    	// there.
    	overlayCount = 0;
    }
    
    public static void setEffect( Effect e )
    {
    	// Resetting the count first makes the new effect replace any previous one.
    	effectCount = 0;
    	effects[ effectCount++ ] = e;
    }
    
    public static void clearEffects()
    {
    	effectCount = 0;
    }
    
    public final void attachMenu( Menu m )
    {
    	// The menu is stored even when there is no scene; otherwise the current scene is asked to
    	// fill it.
    	menu = m;
    	
    	if( scene != null ) 
    	{
    		scene.onCreateMenu( m );
    	}    
    }
    
    public final void prepareMenu( Menu m )
    {
    	menu = m;
    	
    	if( scene != null ) 
    	{
    		scene.onPrepareMenu( m );
    	}    
    }
    
    public final void selectMenuItem( MenuItem mi )
    {
    	if( scene != null ) 
    	{
    		scene.onMenuItemSelected( mi );
    	}
    }
    
    /**
     * Crops the current texture atlas
     * 
     * @param index
     * @return
     */
	public static Bitmap cropTexture( int index )
	{
		final byte frameData[] = new byte[ 16 ];
		// The first four bytes of the frame are u and v of its first vertex as little-endian
		// shorts; width and height come from getX and getY as they stand.
		activeAtlas.readFrame( index, frameData );
		
		short x = (short) ( ( frameData[ 1 ] & 0xff ) << 8 | frameData[ 0 ] & 0xff );
		short y = (short) ( ( frameData[ 3 ] & 0xff ) << 8 | frameData[ 2 ] & 0xff );
	
		int width = (int) activeAtlas.getX( index );
		int height = (int) activeAtlas.getY( index );
			
		// convert the 16 bit texture coordinates to pixels
		x *= activeAtlas.getWidth() / 32768.0f;
		// Coordinates use 32768 for the full texture size: an atlas 1024 wide turns x = 16384 into
		// 512. The compound assignment narrows the result back to short.
		y *= activeAtlas.getHeight() / 32768.0f;
		
		// A recycled bitmap gives a 1×1 blank bitmap instead of a crop; textureBitmap must be
		// non-null, so slot 2 must have been loaded.
		if( textureBitmap.isRecycled() )
		{
			return Bitmap.createBitmap( 1, 1, Bitmap.Config.ARGB_8888 );
		}
		else
		{
			return Bitmap.createBitmap( textureBitmap, x, y, width, height );
		}
	}
		
	public final String getStringResource( int id )
	{
		return activity.getString( id );
	}	
	
	public final String getStringByName( String name )
	{
		final int id = getStringId( name );
		
		// getIdentifier returns 0 for an unknown name, which yields an empty string here rather
		// than an exception.
		if( id != 0 )
		{			
			return activity.getString( id );
		}
		
		return "";
	}
	
	public final int getStringId( String name )
	{
		// Looks the name up as a string resource in the package named by STActivity.packageName.
		final int id = activity.getResources().getIdentifier( name, "string", STActivity.packageName );
		
		return id;
	}
	
	public final int getRawId( String name )
	{
		return activity.getResources().getIdentifier( name, "raw", STActivity.packageName );
	}	
	
	public final String getResourceName2( int id )
	{    		
		String name = "";
		try 
		{
			// An unknown id yields the empty string.
			name = activity.getResources().getResourceName( id );
		} 
		catch (Resources.NotFoundException e) 
		{
			return name;
		}
		
		return name;
	}
	
	public final GameScene getScene()
	{
		return scene;
	}
	
	public final void pauseUpdates()
	{
		updatesPaused = true;
	}
	
	public final void resumeUpdates()
	{
		updatesPaused = false;
	}
	
	/**
	 * Returns All Entities Currently Drawn
	 * 
	 * @return
	 */
	public static Sprite[] getEntities()
	{
		return entities;
	}
	
	/**
	 * Returns the entity count
	 * 
	 * @return
	 */
	public static int getEntityCount()
	{
		return entityCount;
	}
	
	/**
	 * Begins a time scale of 5000 milliseconds with a constant factor
	 * 
	 * @param scale
	 */
	public static void startTimeScale( float scale )
	{
		// A new call restarts the elapsed time, giving a fresh 5000 ms at the new factor.
		timeAccumulated = 0;
		timeLimit = 5000;
		timeScaling = true;
		
		timeScale = scale;
	}
	
	/**
	 * Removes a time scale factor
	 */
	public static void stopTimeScale()
	{
		timeAccumulated = 0;
		timeLimit = 0;
		timeScaling = false;
		
		timeScale = 1.0f;
	}
	
	/**
	 * Sets the frame interval of the surface view
	 * 
	 * @param surfaceFps
	 */
	public static void setSurfaceMode( int surfaceFps )
	{
		// Passes the target frame rate to the surface view; glView must be set.
		glView.setTargetFps( surfaceFps );
	}
	
	private static boolean saveScreenshot( int width, int height, GL10 gl )
	{
	    boolean isCreated = false;
		// One int per pixel; glReadPixels fills them bottom row first in RGBA byte order, and the
		// native call below produces argbPixels for the bitmap.
		int pixels[] = new int[ width * ( height + 0 ) ];
		int argbPixels[] = new int[ width * height ];
	    IntBuffer ib = IntBuffer.wrap( pixels );
	    ib.position( 0 );
	    gl.glReadPixels( 0, 0, width, height + 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib );
	    
	    // OpenGL pixel data has to be converted for an Android bitmap
	    NDKBox2dController.savePixels( 0, 0, width, height, pixels, argbPixels );
	    
	    Bitmap bmp = Bitmap.createBitmap( argbPixels, width, height, Bitmap.Config.ARGB_8888 );

	    try
	    {

	    	// SET current time as filename
	        String currentFormattedDate = Calendar.getInstance().getTime().toLocaleString().replace( ' ', '_' ).replace( ':', '_' ).replace( '-', '_' );
        	
	    	// The file name is the locale date and time with spaces, colons and hyphens replaced
	    	// by underscores.
	    	String root = Fonts.storageDir + "/";
	    	root += "screenshot_" + currentFormattedDate;
	    	root += ".png";
	    	
	    	FileOutputStream fos = new FileOutputStream( root );
	        
        	// save to the SDCard
        	bmp.compress( Bitmap.CompressFormat.PNG, 100, fos );
        	
        	// The result is true only when both flush and close succeed; a path that cannot be
        	// opened returns false without writing.
        	boolean flushed;
        	try 
        	{
	    		fos.flush();
	    		flushed = true;
	    	} 
        	catch (IOException e) 
        	{
	    		e.printStackTrace();
	    		flushed = false;
	    	}
	    		
	    	try 
	    	{
	    		fos.close();
	    		isCreated = flushed;
	    	} 
	    	catch (IOException e) 
	    	{
	    		e.printStackTrace();
	    	}
	    }
	    catch( FileNotFoundException e )
	    {
	        e.printStackTrace();
	    }
	    
	    return isCreated;
	}
	
	public static void requestScreenshot()
	{
		screenshotPending = true;
	}
	
	public static void setCustomBatching( boolean state )
    {
		customBatching = state;
    }
	
	/**
	 * Uses reflection to call BitmapFactory.Options density option
	 * 
	 * @param options
	 * @param fieldName
	 * @return
	 */
	private static boolean setDensityOption( BitmapFactory.Options options, String fieldName )
	{		
		boolean isSet = false;
		
        // The density fields are set by reflection, and only when the SDK level is above Cupcake;
        // otherwise the options keep their defaults and false is returned.
        if( GameActivity.getSdkVersion() > Build.VERSION_CODES.CUPCAKE )
        {
        	final Class optionsClass = options.getClass();
	       	try 
	       	{
	       		// sets the integer field DENSITY for the given options instance
	       		final Field densityField = optionsClass.getField( fieldName );
	       		
	       		// DENSITY_DEFAULT is 160, the value named in the log line below.
	       		int densityMeasure = DisplayMetrics.DENSITY_DEFAULT;
	       		
	       		densityField.setInt( options, densityMeasure );
	       		
	       		isSet = true;
			} 
	       	catch ( SecurityException e ) 
			{
				e.printStackTrace();
			} 
	       	catch ( NoSuchFieldException e ) 
			{
				e.printStackTrace();
			} 
	       	catch ( IllegalArgumentException e ) 
			{
				e.printStackTrace();
			} 
	       	catch ( IllegalAccessException e ) 
			{
				e.printStackTrace();
			}
        }
                
        Log.i( "setting " + fieldName + " to 160", isSet + "" );
        
        return isSet;
	}	

	public final boolean isCurrentScene()
	{
		// True when the current scene is the first non-null scene ever set, or when both are still
		// null.
		return scene == initialScene;
	}
	
	public final void reloadTextureIfChanged( int textureId, int imageId, int rawId )
	{
		// Compares only the image last recorded for the slot; a different raw id alone does not
		// trigger a reload.
		if( loadedTextureIds[ textureId ] != imageId )
		{
			loadTexture( textureId, imageId, rawId );
		}
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		if( scene != null )
		{
			scene.onKeyDown( keyCode, event );
		}
		
		// Always returns false, whether or not a scene handled the key, so the event is reported
		// as unhandled.
		return false;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		// Long presses are not passed to the scene.
		return false;
	}

	@Override
	public boolean onKeyMultiple( int keyCode, int count, KeyEvent event )
	{
		if( scene != null )
		{
			scene.onKeyMultiple( keyCode, count, event );
		}
		
		return false;
	}

	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event )
	{
		if( scene != null )
		{
			scene.onKeyUp( keyCode, event );
		}
		
		return false;
	}	
}
