/*
 * Holds a method call, as name, parameter types, arguments and target, to be run later by
 * reflection through invoke, plus notifyLoginError, which calls the target's onLoginError(String).
 */
package com.melnovex.driver.fragment.car;

import java.lang.reflect.InvocationTargetException;

public class FeatureTask {
	String methodName;
	Class<?>[] paramTypes;
	Object[] args;
	Object target;

	public FeatureTask(String methodName, Class<?>[] paramTypes,Object[] args, Object target) {
		this.methodName = methodName;
		this.paramTypes = paramTypes;
		this.args = args;
		this.target = target;
	}

	public void invoke() throws IllegalAccessException, InvocationTargetException {
		try {
			// getDeclaredMethod searches only the target's own class, not its superclasses; a
			// missing method is printed and swallowed, while access and invocation failures go to
			// the caller.
			target.getClass().getDeclaredMethod(methodName, paramTypes).invoke(target, args);
		}catch (NoSuchMethodException e){
			e.printStackTrace();
		}
	}

	public void notifyLoginError(String requestError)throws IllegalAccessException, InvocationTargetException{
		try {
			// Looks up a fixed onLoginError(String) method in the same way; the presenters declare
			// it protected, in another package, so it is made accessible first.
			java.lang.reflect.Method onLoginError = target.getClass().getDeclaredMethod("onLoginError", String.class);
			onLoginError.setAccessible(true);
			onLoginError.invoke(target, requestError);
		}catch (NoSuchMethodException e){
			e.printStackTrace();
		}
	}
	// 方法名相同，且参数类型与参数个数一致时视为相同
	@Override
	public boolean equals(Object object) {
		boolean equals = false;
		if (object != null && object instanceof FeatureTask) {
			FeatureTask o = (FeatureTask) object;
			// Only the names and array lengths are compared, so "load" with a String argument
			// equals "load" with an Integer; null arrays are never equal, even to the same task.
			if (this.methodName.equals(o.methodName) && paramTypes != null && o.paramTypes != null
					&& paramTypes.length == o.paramTypes.length && args != null && o.args != null
					&& args.length == o.args.length) {
				equals = true;
			}
		}
		return equals;
	}
}
