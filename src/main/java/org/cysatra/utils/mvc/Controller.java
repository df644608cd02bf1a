/*
 * Dispatches events to receivers through registered triggers, each linking an event and a sender
 * id to receiver ids and an action class. `sendEvent` scans the triggers in the order they were
 * added. For each match it creates one action, then runs it against each receiver the strategy
 * resolves. Exceptions are logged and swallowed, and the first one ends the whole dispatch.
 */
package org.cysatra.utils.mvc;

import java.util.Vector;

import org.cysatra.utils.Activator;

public class Controller {
	
	private class Trigger{
		Event event;
		String senderId;
		String[] recieverIds;
		Class actionClass;
		public Trigger(Event event, String sender, String[] receivers, Class actionClass) {
			this.event = event;
			this.senderId = sender;
			this.recieverIds = receivers;
			this.actionClass = actionClass;
		}
	}
	
	private Vector<Trigger> triggers = new Vector<Trigger>();
	private IFindRecieverStrategy strategy;
	
	public Controller(IFindRecieverStrategy strategy){
		this.strategy = strategy;
	}
	
	/**
	 * Leaves `strategy` null, so `findReciever` throws unless a subclass overrides it.
	 */
	public Controller(){
		
	}
	
	public void addTrigger(Event event, String senderId, String[] recieverId, Class actionClass){
		triggers.add(new Trigger(event, senderId, recieverId, actionClass));
	}
	
	public void sendEvent(Event event, String senderId, Object eventArgs){		
		try {
			for(Trigger trigger : triggers){
				if(event == trigger.event
						&& trigger.senderId.equals(senderId)){
					
					// The action class needs an accessible no-argument constructor.
					CallbackAction action = (CallbackAction)trigger.actionClass.newInstance();
					action.init(event, eventArgs);
					
					// The same action instance is reused, and only its context changes per
					// receiver.
					for(String recieverId : trigger.recieverIds){
						Object reciever = findReciever(recieverId);
						
						// Ids with no receiver are skipped silently.
						if(reciever != null){
							action.setContext(reciever);
							
							if (action.execute() == ExecuteResult.notRequestExpect) {
								// Leaves only this trigger's receiver loop, so later matching
								// triggers still run.
								break;
							}
						}						
					}
				}
			}
		} catch (InstantiationException e) {
			Activator.log(e, e.getMessage());
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			Activator.log(e, e.getMessage());
			e.printStackTrace();
		} catch (ExecuteException e) {
			Activator.log(e, e.getMessage());
			e.printStackTrace();
		}
		
		return;		
	}	
	
	protected Object findReciever(String recieverId){		
		return strategy.findReciever(recieverId);
	}
}
