package oc.animation;

import java.util.TimerTask;

/* (não-Javadoc)
 * 
 * Classe de uso interno do pacote.
 *
 */
class AnimationTask extends TimerTask {
	/**
	 * One task per animation, run on the Timer's thread. Actions are posted to the owner's Handler
	 * when it has one.
	 */
	final FloatAnimator owner;
	
	private final float startValue, endValue;
	private float value;
	private final float step;
	
	protected final Runnable endAction, finishAction;
	
	/**
	 * Cria um passo de animação de <code>start</code> até <code>end</code>
	 * (ambos limitados ao intervalo [0, 1]).
	 *  
	 * @param animationOwner animador dono desta tarefa.
	 * @param start campo <code>from</code> do informado na classe 
	 * {@link FloatAnimator}.
	 * @param end campo <code>to</code> do já mencionado objeto de animação.
	 * @param duration duração total desta, em milissegundos [1000ms == 1s].
	 * @param fps referência a ser utilizado para os cálculos. 
	 * @param endAction função a ser chamada a cada passo da animação, 
	 * podendo ser <code>null</code> (para nenhuma ação nesse valor). 
	 * @param finishAction função a ser chamada no final da animação, 
	 * podendo ser <code>null</code> (para nenhuma ação nesse valor).
	 */
	public AnimationTask(FloatAnimator animationOwner, 
				float start, float end, int duration, int fps, 
				Runnable endAction, Runnable finishAction) {
    	super();
    	
    	owner = animationOwner;
		
		//Define o valor inicial, utilizando o que foi informado.
		if(start > 1.0f) {
			this.startValue = 1.0f;
		} else if(start < 0.0f) {
			this.startValue = 0.0f;
		} else {
			this.startValue = start;
		}
		
		//Define o valor final.
		if(end > 1.0f) {
			this.endValue = 1.0f;
		} else if(end < 0.0f) {
			this.endValue = 0.0f;
		} else {
			this.endValue = end;
		}
    	
		// fps * duration / 1000 is integer division, so the + 0.5 does not round it: 60 fps over
		// 300 ms gives 18 frames. A count of zero is treated as one step.
		int frames = (int) (fps * duration / 1000 + 0.5);
		
		//Define o incremento de cada passo da animação.
		step = (endValue - startValue) / ((frames == 0)? 1 : frames);
		
		//Inicializa o valor atual.
		value = startValue;
		
		//Salva as ações a serem tomadas no final deste incremento e da animação.
		this.endAction = endAction;
		this.finishAction = finishAction;
	}
	
	/**
	 * Recupera o valor atual (considerando este incremento).
	 * 
	 * @return valor intermediário entre o inicial e o final.
	 */
	public float getValue() {
		return value;
	}
	
	/* (não-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		//Calcula o novo valor.
		value += step;
		
		// Stops once the value reaches or passes endValue in the direction of travel. A zero step,
		// when start equals end, stops on the first run.
		boolean stop = true;
		
		if(endValue < startValue) {
			if(value > endValue) {
				stop = false;
			}
		} else {
			if(value < endValue) {
				stop = false;
			}
		}
		
		if(stop) {
			//Fixa o valor final (o incremento pode ultrapassá-lo).
			value = endValue;
			
			// The task cancels itself before the final actions, so no further steps run. endAction
			// runs once more on the final value, then finishAction.
			cancel();
			
			if(endAction != null) {
                // With a handler the actions are posted and run later on the handler's thread.
                // Without one they run on the timer thread.
                if(owner.handler != null) {
                    owner.handler.post(endAction);
                } else {
                    endAction.run();
                }
			}
			
			if(finishAction != null) {
				if(owner.handler != null) {
					owner.handler.post(finishAction);
				} else {
					finishAction.run();
				}
			}
		} else {
			if(endAction != null) {
				if(owner.handler != null) {
					owner.handler.post(endAction);
				} else {
					endAction.run();
				}
			}
		}
	}
}
