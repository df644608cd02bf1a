/*
 * Stores an event, its argument object and a receiver context, and `execute` calls a public method
 * on the context named "on" plus the event name with its first letter capitalized. That method
 * must take exactly this action's runtime class, so each subclass fixes which handler signature is
 * matched. `init` and `setContext` must be called before `execute`. Any reflection failure is
 * logged and rethrown as `ExecuteException`.
 */
package org.cysatra.utils.mvc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cysatra.utils.Activator;
import org.eclipse.core.runtime.Assert;

public class CallbackAction {
	private Event event;
	private Object args;
	private Object context;
	
	public void init(Event event, Object eventArgs){
		this.event = event;
		this.args = eventArgs;
	}
	
	protected Event getEvent(){
		return event;
	}
	
	protected Object getArgs(){
		return args;
	}
	
	protected Object getContext(){
		return context;
	}
	
	public void setContext(Object context){
		this.context = context;
	}
	
	public ExecuteResult execute() throws ExecuteException{
		// dispatch to the context's "on<EventName>" handler taking this action type
		String methodName = this.getEvent().toString();
		// For example, `selectCategory` becomes `onSelectCategory`.
		methodName = "on" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1, methodName.length());
				
		try {
			// `getMethod` finds only public methods whose parameter type equals the runtime class
			// exactly, so a handler declared with a supertype parameter is not found.
			Method method = getContext().getClass().getMethod(methodName, this.getClass());
			Object result = method.invoke(getContext(), this);
			// A null or non-`ExecuteResult` return fails this assertion with an unchecked error
			// that the catches below do not handle.
			Assert.isTrue(result instanceof ExecuteResult);
			return (ExecuteResult)result;
			
		} catch (SecurityException e) {
			Activator.log(e, e.getMessage());
			throw new ExecuteException(e);
		} catch (NoSuchMethodException e) {
			Activator.log(e, e.getMessage());
			throw new ExecuteException(e);
		} catch (IllegalArgumentException e) {
			Activator.log(e, e.getMessage());
			throw new ExecuteException(e);
		} catch (IllegalAccessException e) {
			Activator.log(e, e.getMessage());
			throw new ExecuteException(e);
		} catch (InvocationTargetException e) {
			Activator.log(e, e.getMessage());
			// Wraps the handler's own exception rather than the reflection wrapper.
			throw new ExecuteException(e.getTargetException());
		}		
	}
}
