package org.lv.lego.math;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;

import org.lv.lego.graphics.GfxKit;
import org.lv.lego.test.self.SelfTestPrintStream;
import org.lv.lego.test.self.Testable;

/** Class to represent complex numbers */
public class ComplexNumber
		implements Testable 
	{
	/**
	 * Both fields are changed in place by the operations below, so a shared instance changes for
	 * every holder.
	 */
	private double real;
	private double imaginary;

	public ComplexNumber()
		{
		this(0,0);
		}

	public ComplexNumber(double prmReal)
		{
		this(prmReal,0);
		}

	public ComplexNumber(double prmReal,double prmImaginary)
		{
		real =prmReal;
		imaginary=prmImaginary;
		}

	//---------------------------------------------------------------------------
	// Operations
	//---------------------------------------------------------------------------

	/**
	* This function modifies the instance, and not 
	* a new temporary instance would be created.
	* @param prmThat Add ComplexNumber prmThat to this
	*/
	final public ComplexNumber add(ComplexNumber prmThat)
		{
		// Returns this so calls can be chained, as in z.square().add(c).
		real +=prmThat.real;
		imaginary+=prmThat.imaginary;
		return this;
		}

	/**
	* This function modifies the instance, and not 
	* a new temporary instance would be created.
	* @param prmThat Subtract ComplexNumber prmThat from this
	*/
	final public ComplexNumber subtract(ComplexNumber prmThat)
		{
		real    -=prmThat.real;
		imaginary-=prmThat.imaginary;
		return this;
		}

	/**
	* This function modifies the instance, and not 
	* a new temporary instance would be created.
	* @param prmThat Multiply ComplexNumber prmThat with this
	*/
	final public ComplexNumber multiply(ComplexNumber prmThat)
		{
		// Both operands are copied first, so the new imaginary part still uses the old real part.
		// This also keeps square(), where prmThat is this, correct. For example, (2+5i)(3-4i) =
		// 26+7i.
		double thisReal=real;
		double thatReal=prmThat.real;
		double thisImaginary=imaginary;
		double thatImaginary=prmThat.imaginary;
		double temporaryReal=thisReal*thatReal-thisImaginary*thatImaginary;
		imaginary  =thisReal*thatImaginary+thatReal*thisImaginary;
		real      =temporaryReal;
		return this;
		}

	/**
	* This function modifies the instance, and not 
	* a new temporary instance would be created.
	*/
	final public ComplexNumber conjugate()
		{
		imaginary=-imaginary;
		return this;
		}

	/**
	* This function modifies the instance, and not 
	* a new temporary instance would be created.
	*/
	final public ComplexNumber square()
		{
		// Relies on the local copies in multiply. For example, (3-4i) squared is -7-24i.
		return multiply(this);
		}

	/** Return the absolute */
	final public double absolute()
		{
		// For example, 3-4i gives 5.
		return Math.sqrt (real*real + imaginary*imaginary);
		}

	/** Return the distance squared from origin */
	final public double distanceSquared()
		{
		// Skips the square root. A value above 4 means the point is more than 2 from the origin.
		return real*real + imaginary*imaginary;
		}

	public String toString()
		{
		return "ComplexNumber("+real+", "+imaginary+")";
		}

	/** Test */
	public void z_generateSelfTestReport(SelfTestPrintStream out, boolean prmInteractiveTest)
		{
		ComplexNumber [] targetNumbers;

        // Testing
    	targetNumbers = new ComplexNumber [] {
    		new ComplexNumber(3d,4d),
    		new ComplexNumber(0d,0d),
    		new ComplexNumber(5d,-7d),};

		Object [] argValues = {
			new ComplexNumber(5d,-7d),
			new ComplexNumber(5d,-7d),
			new ComplexNumber(0d,0d) };
                      
        Class [] argTypes = {ComplexNumber.class};
        
        // add
		out.testInstanceMethod(
			targetNumbers,
			"add",
			argTypes,
			argValues);

        // subtract
        targetNumbers = new ComplexNumber []
			{
    		new ComplexNumber(3d,4d),
    		new ComplexNumber(0d,0d),
    		new ComplexNumber(5d,-7d),
			};

		// add changed the earlier targets in place, so fresh targets are built before subtract.
		out.testInstanceMethod(
			targetNumbers,
			"subtract",
			argTypes,
			argValues);

        // multiply
    	targetNumbers = new ComplexNumber []
			{
    		new ComplexNumber(2d,5d),
    		new ComplexNumber(0d,0d),
    		new ComplexNumber(0d,0d),};

		argValues = new Object [] {
			new ComplexNumber(3d,-4d),
			new ComplexNumber(3d,-4d),
			new ComplexNumber(0d,0d) };

		out.testInstanceMethod(
			targetNumbers,
			"multiply",
			argTypes,
			argValues);

        // square
    	targetNumbers = new ComplexNumber []
			{
			// target
    		new ComplexNumber(0d,0d),
    		new ComplexNumber(1d,1d),
    		new ComplexNumber(3d,-4d),};

		out.testInstanceMethod(
			targetNumbers,
			"square");

        // conjugate
    	targetNumbers = new ComplexNumber []
			{
			// target
    		new ComplexNumber(0d,0d),
    		new ComplexNumber(1d,1d),
    		new ComplexNumber(3d,-4d),};

		out.testInstanceMethod(
			targetNumbers,
			"conjugate");

        // absolute
    	targetNumbers = new ComplexNumber []
			{
			// target
			new ComplexNumber(0d,0d),
			new ComplexNumber(0d,10d),
			new ComplexNumber(10d,0d),
			new ComplexNumber(10d,10d),
    		new ComplexNumber(3d,-4d),};

		out.testInstanceMethod(
			targetNumbers,
			"absolute");

        // Visual case: Mandelbrot set
        int WINDOW_WIDTH=500;
        int WINDOW_HEIGHT=500;
        Frame f=out.newFrame(WINDOW_WIDTH,WINDOW_HEIGHT);
        Graphics g=f.getGraphics();

        // Samples the region from -2.25 to 0.75 and from -1.5 to 1.5, which is 3 units on each
        // axis.
        double xzmin=-2.25;
        double xzmax=0.75;
        double yzmin=-1.5;
        double yzmax=1.5;
        double x=0;
        double y=0;
        // 3 / 0.0025 gives 1200 samples per axis for 500 pixels, so about 2.4 samples fall on each
        // pixel.
        double xstep=0.0025;
        double ystep=0.0025;

        for (double cImag = yzmin;cImag <yzmax;cImag +=ystep) 
            {
            for (double cReal = xzmin;cReal < xzmax;cReal += xstep) 
                {
                ComplexNumber c =new ComplexNumber(cReal,cImag);
                ComplexNumber z =new ComplexNumber();
                int color = 0;
                for (color = 0;color < 64;color++) 
                    {
                    z.square().add(c);
            
			        // Once the modulus is above 2 the orbit escapes, so the remaining iterations
			        // are skipped.
			        if (z.distanceSquared() > 4d)
			        	break;
			        }
				// Map the complex plane onto the window
                x=(cReal+2.25)/3.0*WINDOW_WIDTH;
                // Shifts by 1.5 and scales 3 units to the height: -1.5 maps to 0 and 1.5 maps to
                // 500.
                y=(cImag+1.5)/3.0*WINDOW_HEIGHT;
				
                // color runs from 0 to 64, where 64 means the point never escaped. Times 3 plus 63
                // gives 63 to 255, inside Color's 0 to 255 range.
                color *= 3;
                g.setColor(new Color(63 + color,63 + color,0));
                GfxKit.plotPixel(g,(int)x,(int)y);
            	}
            }
    } /* z_generateSelfTestReport */

	/** For Testing only */
	public static void main(String [] prmArgs)
		{
		ComplexNumber cn=new ComplexNumber();
		SelfTestPrintStream out=new SelfTestPrintStream(ComplexNumber.class);
		cn.z_generateSelfTestReport(out,true);

		} /* main */

	} /* ComplexNumber */
