/*
 * Draws an animated lightning effect between two points as a batch of short line segments.
 * drawLightning builds each bolt by recursive midpoint displacement, taking Line objects from a
 * LinePool and attaching them as children. The LineBatch parent then writes every visible child
 * into one vertex buffer per frame. onManagedUpdate discards the lines and regenerates all bolts
 * every few updates, and setActive(false) hides them by returning them to the pool.
 */
package com.dalveLio.SaveTheEarth.Utils.Lightning;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

import org.andengine.entity.primitive.Line;
import org.andengine.util.adt.color.Color;

public class LightningBolt extends LineBatch{
	
	/**
	 * Bolts drawn per regeneration; the first gets alpha 1, the second 0.7 and every further one
	 * 0.5.
	 */
	private float mNumberOfBolts = 2;
	
	private Color mColor;
	private float mThicknes;
	/**
	 * A segment is emitted once its remaining displacement falls below this value, so larger
	 * values give fewer, longer segments.
	 */
	private float mDetails;
	private float mDisplacement;
	
	private float mInitialX;
	private float mInitialY;
	private float mFinalX;
	private float mFinalY;
	
	private boolean mActive;
	
	/**
	 * Regeneration happens when the update counter exceeds this value; with 3 that is every fourth
	 * update.
	 */
	private float mUpdateFactor;
	private int mCurrentUpdate;
	
	private ResourceManager mResourceManager;
	private LinePool mLinePool;
	
	//"Constructor" de la clase, si se llama directamente fijara el color del rayo a blanco, en caso contrario se necesita asignar este
	//parametro.
	public LightningBolt(ResourceManager pResourceManager) {
		// Capacity 100 bounds visible segments across all bolts. With default detail and
		// displacement each bolt yields 32 lines, so three bolts (96) fit and a fourth would make
		// LineBatch throw.
		super(100, pResourceManager.getEngine().getVertexBufferObjectManager());
		
		//inicializa las variables
		mColor = new Color(1,1,1);
		mThicknes = 3;
		
		mDetails = 8;
		mDisplacement = 150f;
		mInitialX = 0;
		mFinalX = 0;
		mInitialY = 0;
		mFinalY = 0;
		
		mActive = true;
		
		mUpdateFactor = 3;
		mCurrentUpdate = 0;
		//----
		
		this.mResourceManager = pResourceManager;
		this.mLinePool = new LinePool(mResourceManager);
		setLineWidth(this.mThicknes);
	}
	
	public LightningBolt(ResourceManager pResourceManager, float pThickness) {
		super(100, pResourceManager.getEngine().getVertexBufferObjectManager());
		
		//inicializa las variables
		mColor = new Color(1,1,1);
		mDetails = 8;
		mDisplacement = 150f;
		mInitialX = 0;
		mFinalX = 0;
		mInitialY = 0;
		mFinalY = 0;
		
		mActive = true;
		
		mUpdateFactor = 3;
		mCurrentUpdate = 0;
		//----
		
		this.mResourceManager = pResourceManager;
		this.mLinePool = new LinePool(mResourceManager);
		this.mThicknes = pThickness;
		setLineWidth(this.mThicknes);
	}
	
	public LightningBolt(ResourceManager pResourceManager, float pThickness, float pDetail) {
		super(100, pResourceManager.getEngine().getVertexBufferObjectManager());
		
		//inicializa las variables
		mColor = new Color(1,1,1);
		mDisplacement = 150f;
		mInitialX = 0;
		mFinalX = 0;
		mInitialY = 0;
		mFinalY = 0;
		
		mActive = true;
		
		mUpdateFactor = 3;
		mCurrentUpdate = 0;
		//----
		
		this.mResourceManager = pResourceManager;
		this.mLinePool = new LinePool(mResourceManager);
		this.mThicknes = pThickness;
		this.mDetails = pDetail;
		setLineWidth(this.mThicknes);
	}
	
	public LightningBolt(ResourceManager pResourceManager, float pThickness, float pDetail, float pDisplacement) {
		super(100, pResourceManager.getEngine().getVertexBufferObjectManager());
		
		//inicializa las variables
		mColor = new Color(1,1,1);
		mInitialX = 0;
		mFinalX = 0;
		mInitialY = 0;
		mFinalY = 0;
		
		mActive = true;
		
		mUpdateFactor = 3;
		mCurrentUpdate = 0;
		//----
		
		this.mResourceManager = pResourceManager;
		this.mLinePool = new LinePool(mResourceManager);
		this.mThicknes = pThickness;
		this.mDetails = pDetail;
		this.mDisplacement = pDisplacement;
		setLineWidth(this.mThicknes);
	}
	
	public LightningBolt(ResourceManager pResourceManager, float pThickness, float pDetail, float pDisplacement, Color pColor) {
		super(100, pResourceManager.getEngine().getVertexBufferObjectManager());
		
		//inicializa las variables
		mInitialX = 0;
		mFinalX = 0;
		mInitialY = 0;
		mFinalY = 0;
		
		mActive = true;
		
		mUpdateFactor = 3;
		mCurrentUpdate = 0;
		//----
		
		this.mResourceManager = pResourceManager;
		this.mLinePool = new LinePool(mResourceManager);
		this.mThicknes = pThickness;
		this.mDetails = pDetail;
		this.mDisplacement = pDisplacement;
		this.mColor = pColor;
		setLineWidth(this.mThicknes);
	}
	
	
	public void setActive(boolean pActive){
		this.mActive = pActive;
		// Returning the lines to the pool hides them, so the batch stops drawing them, and
		// onManagedUpdate adds no new ones while inactive.
		if(!mActive)
			recycleLines();
	}
	
	public boolean isActive(){
		return this.mActive;
	}
	
	public void setNumberOfBolts(int pBolts){
		this.mNumberOfBolts = pBolts;
	}
	
	public void setTicknes(float pTicknes){
		this.mThicknes = pTicknes;
		setLineWidth(this.mThicknes);
	}
	
	public void setDetail(float pDetail){
		mDetails = pDetail;
	}
	
	public void setPositions(float x1, float y1, float x2, float y2){
		this.mInitialX = x1;
		this.mFinalX = x2;
		this.mInitialY = y1;
		this.mFinalY = y2;
	}
	
	
	//pInitialX, pInitialY, pFinalX, pFinalY: son las cordenadas de los puntos relativos, pDisplace: es un valor relativo
	//al esparcimiento que se espera en la imagen final - mas valor mas separado, pAlpha: transparencia relativa del rayo.
	public void drawLightning(float pInitialX, float pInitialY, float pFinalX, float pFinalY, float pDisplace, float pAlpha){
		// Either emits one segment or splits at a randomly nudged midpoint and recurses on both
		// halves with half the displacement. With 150 and detail 8 the values run 150, 75, 37.5,
		// 18.75, 9.375, then 4.6875, which is below 8, so five splits give 32 segments.
		if(pDisplace < mDetails){
			Line l = mLinePool.obtainPoolItem();
			l.setPosition(pInitialX, pInitialY, pFinalX, pFinalY);
			l.setColor(mColor);
			l.setAlpha(pAlpha);
			// Recycled lines stay attached to this batch, so only newly allocated lines need
			// attaching.
			if(!l.hasParent())
				attachChild(l);
		}
		else{
			float mid_x = (pFinalX + pInitialX) / 2;
			float mid_y = (pFinalY + pInitialY) / 2;
			// Each axis moves by up to half the displacement either way.
			mid_x += (Math.random() - 0.5) * pDisplace;
			mid_y += (Math.random() - 0.5) * pDisplace;
			
			drawLightning(pInitialX, pInitialY, mid_x, mid_y, pDisplace/2, pAlpha);
			drawLightning(pFinalX, pFinalY, mid_x, mid_y, pDisplace/2, pAlpha);
			
		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		//si se activa el rayo, se vuelve a crear el rayo cada cierto numero de updates
		//para que se vea mas animado
		if(mActive){
			// The counter starts at 0, so the first bolts appear on the fourth update.
			mCurrentUpdate++;
			if(mCurrentUpdate > mUpdateFactor){
				mCurrentUpdate = 0;
				recycleLines();
				for(int i = 0; i < mNumberOfBolts; i++){
					if(i==0)
						drawLightning(mInitialX, mInitialY, mFinalX, mFinalY, mDisplacement, 1f);
					else if(i==1)
						drawLightning(mInitialX, mInitialY, mFinalX, mFinalY, mDisplacement, 0.7f);
					else
						drawLightning(mInitialX, mInitialY, mFinalX, mFinalY, mDisplacement, 0.5f);
				}
			}
		}
	}
	
	private void recycleLines(){
		// Every child is cast to Line. Invisible lines are already in the pool, so skipping them
		// keeps a line from being added to the pool twice.
		for(int i = 0; i < this.getChildCount(); i++){
			Line l = (Line)this.getChildByIndex(i);
			if(l.isVisible())
				mLinePool.recyclePoolItem(l);
		}
		
	}
	
}
