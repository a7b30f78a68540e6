package oc.animation;

import android.os.Handler;

import java.util.Timer;

/** 
 * Classe para animações de valores float.
 * 
 */
public class FloatAnimator {
	private Timer timer = null;
	
	private AnimationTask task = null;
	
	private boolean ascending;
	
	private float lastTo;
	
	Handler handler;
	
	/**
	 * Cria um animador de valores float, que permite eventuais atualizações em uma thread de UI.
	 */
	public FloatAnimator() {
		this(true);
	}
	
	/**
	 * Cria um animador de valores float. Apenas define o uso do objeto {@link Handler}.
	 * 
	 * @param withHandler indica se será utilizado um objeto {@link Handler}.
	 * Se <code>true</code>, as ações são postadas com {@link Handler#post(Runnable)} no {@link Handler}
	 * criado na thread atual. Se <code>false</code>, as ações são executadas na própria thread da animação.
	 */
	public FloatAnimator(boolean withHandler) {
		if(withHandler){
			handler = new Handler();
		} else {
			handler = null;
		}
	}
	
	/**
	 * Cancela a animação em andamento (caso haja). Nenhuma ação será executada (nem mesmo as 
	 * informadas como parâmetros do método {@link #start(float, float, int, int, Runnable, Runnable)}).
	 */
	public void cancel() {
		if(task != null) {
			timer.cancel();
			task.cancel();
			
			timer = null;
			task = null;
		}
	}
	
	/**
	 * Inicia uma animação, porém, se já houver alguma em andamento, esta é cancelada. Se o valor atual
	 * da animação cancelada já estiver além de <code>from</code> (no sentido de <code>from</code> para
	 * <code>to</code>), a nova animação parte desse valor atual.
	 * 
	 * @param from valor de origem da animação (limitado a [0, 1]).
	 * @param to valor de destino da animação (limitado a [0, 1]).
	 * @param durationMs duração, em milissegundos, da animação.
	 * @param fpsParam quadros por segundo, limitado entre 1 e 60.
	 * @param endAction função (implementação de {@link Runnable}) a ser chamada a cada passo da animação, inclusive no último.
	 * @param finishAction função (também implementação de {@link Runnable}) a ser chamada no término da animação.
	 */
	public void start(float from, float to, int durationMs, int fpsParam, Runnable endAction, Runnable finishAction) {
		// The frame rate is clamped to 1..60, so the period 1000 / fpsParam never divides by zero.
		// At 60 fps the period is 16 ms by integer division.
		if(fpsParam > 60) {
			fpsParam = 60;
		} else if(fpsParam <= 0) {
			fpsParam = 1;
		}
		
		if(durationMs < 0) {
			durationMs = 0;
		}
		
		// A running animation is cancelled. If it has already moved past from toward to, the new
		// one starts from its current value, so the value does not jump back. A finished one,
		// resting at its end value, does not move the new start.
		if(task != null) {
			timer.cancel();
			task.cancel();
			
			if(task.getValue() == lastTo) {
				// nothing in progress
			} else if(from < to) {
				if(from < task.getValue()) {
					from = task.getValue();
				}
			} else if(from > task.getValue()) {
				from = task.getValue();
			}
		}
		
		// A new Timer is made on each start, because a cancelled Timer cannot schedule again.
		timer = new Timer();
		
		if(from <= to) {
			ascending = true;
		} else {
			ascending = false;
		}
		
		//Ordem de envio: from, to, duration (ms), fps, endAction, finishAction.
		task = new AnimationTask(this, from, to, durationMs, fpsParam, endAction, finishAction);
		lastTo = Math.max(0f, Math.min(1f, to));
		// The first step runs at once, with a delay of 0.
		timer.scheduleAtFixedRate(task, 0, 1000 / fpsParam);
	}
	
	/**
	 * Recupera o valor atual da animação.
	 * 
	 * @return valor atual ou -1 (se não estiver executando nada). 
	 */
	public float getCurrentValue() {
		// Returns -1 only before any start or after cancel. A finished animation keeps its task
		// and reports its end value.
		return (task != null)? task.getValue() : -1f;
	}
}
